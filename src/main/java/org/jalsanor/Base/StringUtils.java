/*
 * Static text helpers for fixed-width columns. Each justify method first cuts the text with
 * truncString and then pads it with spaces to the requested width; the rounding helpers turn
 * doubles into rounded values or strings.
 */
package org.jalsanor.Base;

public class StringUtils 
{
	public static String truncString(String txt, int Width)
	{
		// If the string is truncated, it lops off 
		// characters from the end rather than the front. 
		
		String shortStr = txt;
		int len = txt.length();
		if (len > Width) {
			shortStr = txt.substring(0, Width);
		}
		return shortStr;
	}

	public static String centerJustify(String txt, int width)
	{
		// The strings will be truncated if they are longer than the width of the corresponding column.
		String str = truncString(txt, width);
		
		int len    = str.length();
		// Example: "abc" at width 8 gives backW 2 and frontW 3, so "   abc  "; when the leftover
		// space count is odd, the extra space goes in front.
		int backW  = (width - len) / 2;
		int frontW = width - len - backW;
		
		for (int i = 0; i < backW; i++)  { str += " "; }
		for (int i = 0; i < frontW; i++) { str =  " " + str; }
		return str;
	}

	/**
	 * Example: "42" with width 6 and padding 1 gets one trailing space ("42 "), then endW 3
	 * leading spaces give "   42 ". Padding must not exceed width, or substring throws.
	 */
	public static String rightJustify(String txt, int width, int padding)
	{
		String str = truncString(txt, width - padding);

		int len    = str.length();
		for (int i = 0; i < padding; i++)
		{
			str += " ";
		}
				
		int endW   = width - len - padding;
		for (int i = 0; i < endW; i++)   
		{ 
			str =  " " + str; 
		}
		return str;
	}

	public static String leftJustify(String str, int width, int padding)
    {
		str = truncString(str, width - padding);

		int len    = str.length();
		for (int i = 0; i < padding; i++)
		{
			str = " " + str;
		}
				
		int endW   = width - len - padding;
		for (int i = 0; i < endW; i++) 
		{
			str += " ";
		}
		return str;
    }
	
	public static double roundDoubleDbl(Double valD, int places)
	{
		double dbl = 0;
		
		// A places value of -1 returns the value unrounded, -2 means six places, and anything
		// below -2 returns 0. Example: 3.14159 with 2 places gives round(314.159)/100 = 3.14.
		if (places == -1)
			return valD;
		
		if (places == -2)
			places = 6;

		if (places > -1)
		{     		        
			dbl = Math.round(valD * Math.pow(10,places))/Math.pow(10,places);
		}
		return dbl;				
	}

	public static String roundDoubleStr(Double valD, int places)
	{
		String valS  = "";
		double valD1 = 0;

		// Double.equals compares bit patterns, so NaN matches here even though NaN == NaN is
		// false.
		if (valD.equals(Double.NaN) ||
				valD.equals(Double.NEGATIVE_INFINITY) ||
				valD.equals(Double.POSITIVE_INFINITY)) 
			return "error";
		
		valD1 = roundDoubleDbl(valD, places);

		valS = String.format("%1." + places + "f", valD1); 

		return valS;		

	}

	public static String getleftMostNChars(String str, int numChars)
	{
		// Padding with spaces first lets a short string still yield numChars characters, up to its
		// length plus the pad.
		String s = str + "                       "; 
		return s.substring(0, numChars);
	}
	
	public static String getRightMostNChars(String str, int numChars)
	{
		return str.substring(str.length() - numChars);
	}

}
