package com.js.data;

/**
 * One day of a forecast; WeatherForecastDB1 declares it but keeps nothing in it.
 */
public class WeatherOfDay {

}
