/*
 * Reads a text file from the app's assets into one string, decoding with the platform default
 * charset.
 */
package com.lc.rbb.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil
{   
	public String getJson(Context context, String fileName)
    {
		
		StringBuilder stringBuilder = new StringBuilder();
		try
		{
			AssetManager assetManager = context.getAssets();
			BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
			String line ; 
			// Lines are appended without separators, so line breaks are lost; on an IOException
			// the text read so far, possibly empty, is returned.
			while ((line = bf.readLine()) != null)
			{
				stringBuilder.append(line);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return stringBuilder.toString();
    }
}
