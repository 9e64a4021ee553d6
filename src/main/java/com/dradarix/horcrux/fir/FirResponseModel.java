/*
 * Gson models for the version endpoint's JSON. Each field takes the value of one JSON key, and
 * updateUrl is the only field whose Java name differs from its snake_case key.
 */
package com.dradarix.horcrux.fir;

import com.google.gson.annotations.SerializedName;

public interface FirResponseModel {

    class VersionResponse {
        @SerializedName("name"         ) public String name;
        @SerializedName("version"      ) public String version;
        @SerializedName("changelog"    ) public String changelog;
        @SerializedName("versionShort" ) public String versionShort;
        @SerializedName("installUrl"   ) public String installUrl;
        @SerializedName("update_url"   ) public String updateUrl;
    }
}
