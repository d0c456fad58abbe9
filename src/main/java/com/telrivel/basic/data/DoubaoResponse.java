/*
 * Reply of doubaoAssessment, holding assessment text and an error string.
 */
package com.telrivel.basic.data;

import com.google.gson.annotations.SerializedName;

public class DoubaoResponse {
    @SerializedName("assessment")
    public String assessment;
    @SerializedName("error")
    public String error;
}
