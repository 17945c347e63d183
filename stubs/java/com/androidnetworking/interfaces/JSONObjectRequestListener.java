// Stand-in for the unserved com.androidnetworking library (Fast Android Networking),
// written from the app's calls: the listener given to ANRequest.getAsJSONObject(..),
// called on the Android main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}
