package com.telvimex.Util;

import com.telvimex.jobmobile.Bean.NameCode_Bean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The job site's plain page calls over OkHttp; each answers the page's body.
 */
public class My_OkHttp {

    public static final MediaType MEDIA_TYPE_TEXT_EUC_KR = MediaType.parse("text/html; charset=EUC-KR");

    private static final OkHttpClient client = new OkHttpClient();

    public String getString2Get(String url) throws IOException {
        return call(new Request.Builder().url(url).build());
    }

    /**
     * Posts the pairs as a form, encoded in the media type's charset.
     */
    public String getString2Post(String url, ArrayList<NameCode_Bean> params, MediaType mediaType) throws IOException {
        FormBody.Builder form = new FormBody.Builder(mediaType.charset());
        for (NameCode_Bean param : params) {
            form.add(param.getName(), param.getCode());
        }
        return call(new Request.Builder().url(url).post(form.build()).build());
    }

    private String call(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
