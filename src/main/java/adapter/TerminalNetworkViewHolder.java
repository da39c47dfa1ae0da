/*
 * Caches the four row views that TerminalNetworkAdapter looks up once per inflated row.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TerminalNetworkViewHolder {
	public TextView tvTitle;
	public ImageView ivEncrypt;
	public ImageView ivSignal;
	public ImageView ivSplitLine;
}
