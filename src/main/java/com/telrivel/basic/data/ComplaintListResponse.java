/*
 * Wraps the complaints array returned by both complaint list endpoints.
 */
package com.telrivel.basic.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// API 响应模型
public class ComplaintListResponse {
    @SerializedName("complaints")
    public List<ComplaintOut> complaints;
}
