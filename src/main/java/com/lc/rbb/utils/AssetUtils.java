/*
 * Loads app assets. One method plays an asset sound through a fresh MediaPlayer. The other reads
 * city.json and parses it with Gson into CityJsonData. Both store the context's AssetManager in
 * the shared static field before using it.
 */
package com.lc.rbb.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.lc.rbb.adapter.basequick.city.item.CityJsonData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {
    public static AssetManager assetManager;

    public static void playAddCar(Context context, String addCar) {
        try {
            try {
                // A new player is created on every call and is released when playback completes.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });


                assetManager = context.getAssets();
                // openFd needs an asset stored uncompressed; the descriptor's start offset and
                // length select that file's bytes inside the package.
                AssetFileDescriptor afd = assetManager.openFd(addCar);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare() blocks until the player is ready; an I/O failure here is printed and
                // nothing plays.
                mediaPlayer.prepare();
                mediaPlayer.start();


            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static CityJsonData getCityJson(Context context) {
        try {
            assetManager = context.getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("city.json"), "UTF-8");
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            // Lines are joined without separators, which keeps the JSON valid because raw newlines
            // in JSON are only whitespace.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
            inputStreamReader.close();
            return new Gson().fromJson(builder.toString(), CityJsonData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Callers get null when city.json cannot be opened or read.
        return null;
    }
}
