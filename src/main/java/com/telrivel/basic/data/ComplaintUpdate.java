/*
 * Body of updateComplaint; because isPublic is boxed, it can be null.
 */
package com.telrivel.basic.data;

import com.google.gson.annotations.SerializedName;

public class ComplaintUpdate {
    @SerializedName("is_public")
    public Integer isPublic;
    
    public ComplaintUpdate(Integer isPublic) {
        this.isPublic = isPublic;
    }
}
