/*
 * Plays one short audio resource at a time through a single static MediaPlayer, guarded by the
 * class lock. Each play stops and releases the previous player, creates a new one, and installs
 * completion and error listeners that release it and clear the shared field. The three-argument
 * play also reports the end through an optional Runnable, whether that end is completion, an
 * error, a failed create or an exception. stop releases the player without running any callback.
 */
package com.telrivel.basic.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class VoicePromptManager {
    private static final String TAG = "VoicePromptManager";
    /**
     * Holds only the newest player. Every read and write of this field happens under the
     * VoicePromptManager.class lock, through the static synchronized methods or the listeners'
     * synchronized blocks.
     */
    private static MediaPlayer currentPlayer;

    public static synchronized void play(Context ctx, int resId) {
        try {
            stop(); // 先停止并释放上一段提示音
            currentPlayer = MediaPlayer.create(ctx, resId);
            if (currentPlayer != null) {
                currentPlayer.setOnCompletionListener(mp -> {
                    synchronized (VoicePromptManager.class) {
                        // A listener of an older player can fire after a newer player has replaced
                        // it, and comparing against mp keeps it from releasing the newer one.
                        if (currentPlayer == mp) {
                            currentPlayer.release();
                            currentPlayer = null;
                        }
                    }
                });
                currentPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log.e(TAG, "MediaPlayer error: what=" + what + ", extra=" + extra);
                    synchronized (VoicePromptManager.class) {
                        if (currentPlayer == mp) {
                            currentPlayer.release();
                            currentPlayer = null;
                        }
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not call the
                    // completion listener afterwards as well.
                    return true;
                });
                currentPlayer.start();
                Log.d(TAG, "开始播放音频? resId=" + resId);
            }
        } catch (Exception e) {
            Log.e(TAG, "播放音频失败: resId=" + resId, e);
            // If start or the listener setup threw, the field can still hold the new player, so it
            // is released and cleared here.
            if (currentPlayer != null) {
                try {
                    currentPlayer.release();
                } catch (Exception ignored) {
                }
                currentPlayer = null;
            }
        }
    }

    public static synchronized void play(Context ctx, int resId, Runnable onComplete) {
        try {
            stop(); // 先停止并释放上一段提示音
            currentPlayer = MediaPlayer.create(ctx, resId);
            if (currentPlayer != null) {
                Log.d(TAG, "MediaPlayer created: resId=" + resId);
                currentPlayer.setOnCompletionListener(mp -> {
                    synchronized (VoicePromptManager.class) {
                        if (currentPlayer == mp) {
                            currentPlayer.release();
                            currentPlayer = null;
                        }
                    }
                    Log.d(TAG, "MediaPlayer completed: resId=" + resId);
                    if (onComplete != null) {
                        onComplete.run();
                    }
                });
                currentPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log.e(TAG, "MediaPlayer error: what=" + what + ", extra=" + extra);
                    synchronized (VoicePromptManager.class) {
                        if (currentPlayer == mp) {
                            currentPlayer.release();
                            currentPlayer = null;
                        }
                    }
                    Log.e(TAG, "MediaPlayer error, complete callback: resId=" + resId);
                    if (onComplete != null) {
                        onComplete.run();
                    }
                    return true;
                });
                currentPlayer.start();
                Log.d(TAG, "开始播放音频? resId=" + resId);
            } else {
                // MediaPlayer.create returns null when the resource cannot be prepared. The
                // callback still runs, like in the catch below, so a caller waiting for the end,
                // such as an icon animation, is not left running.
                Log.e(TAG, "MediaPlayer create failed: resId=" + resId);
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "播放音频失败: resId=" + resId, e);
            if (currentPlayer != null) {
                try {
                    currentPlayer.release();
                } catch (Exception ignored) {
                }
                currentPlayer = null;
            }
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }

    public static synchronized void stop() {
        if (currentPlayer != null) {
            try {
                // isPlaying or stop can throw IllegalStateException when the player is in a bad
                // state. The finally block still releases the player and clears the field.
                if (currentPlayer.isPlaying()) {
                    currentPlayer.stop();
                    Log.d(TAG, "停止播放音频");
                }
            } catch (Exception e) {
                Log.e(TAG, "停止播放音频时出错", e);
            } finally {
                try {
                    currentPlayer.release();
                } catch (Exception ignored) {
                }
                currentPlayer = null;
            }
        }
    }

    public static synchronized boolean isPlaying() {
        try {
            // A player in an error state can throw from isPlaying, and that case is reported as
            // not playing.
            return currentPlayer != null && currentPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized void release() {
        // The only resource held is the one player, so releasing is the same as stopping.
        stop();
    }
}
