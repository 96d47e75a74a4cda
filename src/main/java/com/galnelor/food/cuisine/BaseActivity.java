/*
 * Runs HTTP GETs on a background thread and hands each result back on the main thread, so
 * callbacks can touch views. get does the transfer and is shared with BaseFragment. requestData
 * wraps get and routes the result: onDataLoaded when a body arrived, onRequestFailed otherwise.
 * The hooks here are empty, so a subclass that does not override them drops the result.
 */
package com.galnelor.food.cuisine;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A screen that loads data from the food server: requestData answers on the main thread to
 * onDataLoaded or onRequestFailed.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The answer to a GET: the HTTP status, or -1 when no answer came, and the body on status 200.
     */
    interface Answer {
        void onAnswer(int code, String body);
    }

    /**
     * Sends a GET off the main thread and hands the answer to the main thread.
     */
    static void get(final String url, final Answer answer) {
        // The handler is bound to the main looper before the thread starts, so the final post
        // lands on the main thread whichever thread called get.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at -1 so a failure before getResponseCode reports "no answer"; body stays
                // null for any status other than 200.
                int code = -1;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            StringBuilder text = new StringBuilder();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                            // A newline is appended after every line, so the body always ends with
                            // one: the lines "a" and "b" give "a\nb\n", whatever line endings the
                            // server sent.
                            for (String line; (line = reader.readLine()) != null; ) {
                                text.append(line).append('\n');
                            }
                            reader.close();
                            body = text.toString();
                        }
                    } finally {
                        // Runs even when reading throws, so the connection is released before the
                        // catch below reports -1.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // A failure after the status was read also reports -1. Body is assigned only
                    // after reading finished, so it stays null here.
                    code = -1;
                }
                // Final copies, because the posted Runnable can only capture effectively final
                // locals.
                final int answerCode = code;
                final String answerBody = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(answerCode, answerBody);
                    }
                });
            }
        }).start();
    }

    public void requestData(final String url, boolean showLoading) {
        get(url, new Answer() {
            @Override
            public void onAnswer(int code, String body) {
                // Success depends on the body, not the code. Only a 200 whose body was fully read
                // counts; a 404 or a -1 both reach onRequestFailed with that code.
                if (body != null) {
                    onDataLoaded(url, body);
                } else {
                    onRequestFailed(url, getString(R.string.title_load_data_error), code);
                }
            }
        });
    }

    public void onDataLoaded(String url, String jsonData) {
    }

    public void onRequestFailed(String url, String errorMessage, int errorCode) {
    }

    public void onViewsInitialized() {
    }

    @Override
    public void onClick(View view) {
    }
}
