/*
 * Supplies random colors, fixed chart color arrays, and random distinct integers or hex strings.
 * The color arrays are built when the class loads, from the resources of
 * MyApplication.getInstance(). The class therefore must not be touched before that instance
 * exists.
 */
package com.lc.rbb.utils;

import android.content.res.Resources;
import android.graphics.Color;

import com.lc.rbb.MyApplication;
import com.lc.rbb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ColorUtils {

    public static final int START = 0;

    public static final  int END = 33;

	public static List<Integer> list = new ArrayList<Integer>();

	/**
	 * 颜色表（用于图形报表）
	 * */
	private static Resources resources= MyApplication.getInstance().getBaseContext().getResources();

	public static int[] chartColors = {resources.getColor(R.color.main_color), resources.getColor(R.color.main_color)};
	public static int[] chartColors2 = {resources.getColor(R.color.main_color), resources.getColor(R.color.main_color)};
	public static int[] chartSingle = {resources.getColor(R.color.main_color)};


	public static int getRandomColor() {
		Random ran = new Random();
		int a = 255;
		int r = ran.nextInt(256);
		int g = ran.nextInt(256);
		int b = ran.nextInt(256);
		int color = Color.argb(a, r, g, b);
		return color;
	}

	public static List<Integer> getColorList(int length) {

		// The shared static list is cleared and refilled, so every call returns the same object
		// and overwrites what an earlier caller holds.
		list.clear();

		Random ran = new Random();

		for (int i = 0; i < length; i++) {
			int a = 255;
			int r = ran.nextInt(256);
			int g = ran.nextInt(256);
			int b = ran.nextInt(256);
			int color = Color.argb(a, r, g, b);
			list.add(color);

		}
		return list;
	}

	// randomVal randomVal可取的范围，若startZero 为true 则[0-randomVal)，否则[1-randomVal]
	// arrSize 返回的数组的大小

	public static Integer[] random(int randomVal, int arrSize, boolean startZero) throws IllegalAccessException {
		// Requiring randomVal >= arrSize ensures enough distinct values exist for the draw loop
		// below to finish.
		if (randomVal < arrSize) {
			throw new IllegalAccessException("randomVal can\'t less than arrSize");
		}

		if (randomVal <= 0) {
			throw new IllegalAccessException("randomVal should more than 0");
		}

		Integer[] strateDay = new Integer[arrSize];

		// 利用标志变量，观察之前是否已经出现过该数，1表示重复，0表示不重复
		int flag = 0;

		int temp = 0;
		for (; ; ) {

			// 产生随机数的范围为：若startZero 为true 则[0-randomVal)，否则[1-randomVal]
			Random rand = new Random();

			int randCode = startZero ? rand.nextInt(randomVal) : rand.nextInt(randomVal) + 1;

			if (temp > 0) {
				// Compares the candidate with every accepted value, newest first. A match sets
				// flag to 1, so the draw is discarded and the loop draws again. Example: randomVal
				// 5, arrSize 3 and startZero false draw from 1 to 5 until three different values
				// are held.
				for (int i = temp - 1; i >= 0; i--) {
					if (randCode == strateDay[i]) {
						flag = 1;
						break;
					} else {
						flag = 0;
					}

				}
			}

			if (flag == 0) {
				strateDay[temp] = randCode;
				temp++;
			}

			if (temp == arrSize) {
				break;
			}

		}
		return strateDay;
	}

	public static String randomHexStr(int len) {
		try {
			StringBuffer result = new StringBuffer();
			// Each character is one random hex digit, uppercased at the end; len 0 gives an empty
			// string.
			for (int i = 0; i < len; i++) {
				result.append(Integer.toHexString(new Random().nextInt(16)));
			}
			return result.toString().toUpperCase();

		} catch (Exception e) {
			System.out.println("获取16进制字符串异常，返回默认...");
			return "00CCCC";
		}

	}

}
