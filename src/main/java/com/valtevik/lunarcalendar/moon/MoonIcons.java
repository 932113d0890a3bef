/*
 * Maps a day index from 1 to 30 to one of thirty drawable resource ids, m1 through m30, using a
 * static switch with one case per day.
 */
package com.valtevik.lunarcalendar.moon;

import com.valtevik.lunarcalendar.R;

public class MoonIcons {

	public static final int getMoonIcon(int index) {
		// Stays 0 for any index outside 1 to 30, such as 0, 31 or a negative number. Android never
		// assigns 0 to a real resource, so a caller can test for 0 to spot an index with no icon.
		int res = 0;
		switch (index) {
		case 1:
			res = R.drawable.m1;
			break;
		case 2:
			res = R.drawable.m2;
			break;
		case 3:
			res = R.drawable.m3;
			break;
		case 4:
			res = R.drawable.m4;
			break;
		case 5:
			res = R.drawable.m5;
			break;
		case 6:
			res = R.drawable.m6;
			break;
		case 7:
			res = R.drawable.m7;
			break;
		case 8:
			res = R.drawable.m8;
			break;
		case 9:
			res = R.drawable.m9;
			break;
		case 10:
			res = R.drawable.m10;
			break;
		case 11:
			res = R.drawable.m11;
			break;
		case 12:
			res = R.drawable.m12;
			break;
		case 13:
			res = R.drawable.m13;
			break;
		case 14:
			res = R.drawable.m14;
			break;
		case 15:
			res = R.drawable.m15;
			break;
		case 16:
			res = R.drawable.m16;
			break;
		case 17:
			res = R.drawable.m17;
			break;
		case 18:
			res = R.drawable.m18;
			break;
		case 19:
			res = R.drawable.m19;
			break;
		case 20:
			res = R.drawable.m20;
			break;
		case 21:
			res = R.drawable.m21;
			break;
		case 22:
			res = R.drawable.m22;
			break;
		case 23:
			res = R.drawable.m23;
			break;
		case 24:
			res = R.drawable.m24;
			break;
		case 25:
			res = R.drawable.m25;
			break;
		case 26:
			res = R.drawable.m26;
			break;
		case 27:
			res = R.drawable.m27;
			break;
		case 28:
			res = R.drawable.m28;
			break;
		case 29:
			res = R.drawable.m29;
			break;
		case 30:
			res = R.drawable.m30;
			break;
		}
		return res;
	}

}
