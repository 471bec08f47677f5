/*
 * Gson-read material settings holding only a string id.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

public class MaterialConfig implements Serializable {

    private String id;

    public String getId() { return id; }
}
