/*
 * Gives each OkHttp call one more try after a short network failure. intercept sends the request
 * down the chain. When an IOException comes back, it asks isRetryableException whether to sleep
 * 300 ms and resend the same Request, or to rethrow at once. A call therefore makes at most two
 * attempts, and the wait blocks the calling thread.
 */
package com.telrivel.basic.data;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重试拦截器
 * 在网络错误时自动重试请求
 */
public class RetryInterceptor implements Interceptor {
    private static final int MAX_RETRY_COUNT = 1; // 最大重试次数（只重试一次）

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException lastException = null;

        // With MAX_RETRY_COUNT at 1, i takes only 0 and 1, so the request goes out at most twice.
        // For example, a timeout at i = 0 sleeps and retries; a second timeout at i = 1 fails i <
        // MAX_RETRY_COUNT and is rethrown to the caller.
        for (int i = 0; i <= MAX_RETRY_COUNT; i++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                lastException = e;

                // 判断是否是应该重试的异常（网络错误、超时等）
                if (isRetryableException(e) && i < MAX_RETRY_COUNT) {
                    // 等待一段时间后重试（避免立即重试）
                    try {
                        Thread.sleep(300); // 等待0.3秒
                    } catch (InterruptedException ie) {
                        // Setting the interrupt flag again lets code further up see the
                        // interruption. Wrapping the InterruptedException keeps to the IOException
                        // that intercept may throw.
                        Thread.currentThread().interrupt();
                        throw new IOException("重试中断", ie);
                    }
                } else {
                    // 不是可重试的异常，或者已经重试了最大次数，抛出异常
                    throw e;
                }
            }
        }

        // 如果所有重试都失败了，抛出最后一个异常
        if (lastException != null) {
            throw lastException;
        }

        throw new IOException("请求失败：未知错误");
    }

    /**
     * 判断异常是否应该重试
     * 只重试网络相关的临时性错误，不重试业务错误
     */
    private boolean isRetryableException(IOException e) {
        // SocketTimeoutException: 超时异常
        if (e instanceof SocketTimeoutException) {
            return true;
        }

        // ConnectException: 连接异常（包括连接被拒绝、网络不可达等）
        if (e instanceof ConnectException) {
            return true;
        }

        // UnknownHostException: 无法解析主机名（可能是DNS问题或临时网络问题）
        if (e instanceof UnknownHostException) {
            return true;
        }

        // 检查异常消息，判断是否是网络相关问题
        String message = e.getMessage();
        if (message != null) {
            // Lowercasing makes the keyword test case-insensitive, so a message like "Connection
            // reset" counts as retryable. A null message skips this test and ends in false.
            String lowerMessage = message.toLowerCase();
            // 包含以下关键词的认为是网络问题，可以重试
            return lowerMessage.contains("timeout") ||
                   lowerMessage.contains("timed out") ||
                   lowerMessage.contains("connection") ||
                   lowerMessage.contains("network") ||
                   lowerMessage.contains("failed to connect") ||
                   lowerMessage.contains("connection reset") ||
                   lowerMessage.contains("connection refused");
        }

        return false;
    }
}
