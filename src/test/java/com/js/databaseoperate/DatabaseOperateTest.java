/*
 * Walks the saved-account table of DatabaseOperate through its whole life: creation, inserts,
 * lookup, password update, listing and deletion. The test starts from a database that has no
 * USER_INFO table.
 */
package com.js.databaseoperate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOperateTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void savedAccountsInsertUpdateListDelete() {
		assertFalse(new DatabaseHelper().tabIsExist(ctx, "USER_INFO"));
		DatabaseOperate.CreateUserInfo(ctx);
		assertTrue(new DatabaseHelper().tabIsExist(ctx, "USER_INFO"));
		DatabaseOperate.insertUserInfo(ctx, "", "amy", "pw1", "123456", 1, "true", "123456", 1);
		// A name containing an apostrophe checks that names survive the SQL round trip; the final
		// argument 0 marks the password as not remembered.
		DatabaseOperate.insertUserInfo(ctx, "", "o'neil", "pw2", "123456", 1, "true", "123456", 0);
		assertTrue(DatabaseOperate.hasUser(ctx, "o'neil"));
		assertFalse(DatabaseOperate.hasUser(ctx, "bob"));

		// The update is keyed by user name, so only amy's password changes.
		DatabaseOperate.updateUserInfo(ctx, "amy", "pw9", 1);
		Map<String, String> users = DatabaseOperate.getUserMapItems(ctx);
		assertEquals("pw9", users.get("amy"));
		// flag 0: password not remembered
		assertEquals("", users.get("o'neil"));

		DatabaseOperate.deleteUserInfo(ctx, "amy");
		// Deleting amy leaves exactly the other account in the map.
		assertEquals(Collections.singleton("o'neil"), DatabaseOperate.getUserMapItems(ctx).keySet());
	}
}
