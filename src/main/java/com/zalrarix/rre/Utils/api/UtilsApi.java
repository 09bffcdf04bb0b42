/*
 * Builds BaseApiService proxies bound to different base URLs on one host, so the same interface
 * methods resolve relative paths against the chosen API version and area. Each factory calls
 * RetrofitClient and creates a new proxy on every invocation; all except the two login factories
 * pass Constants.Token.
 */
package com.zalrarix.rre.Utils.api;

import com.zalrarix.rre.common.Constants;

public class UtilsApi {
    public static final String BASE_URL = "https://www.service.example";
    public static final String BASE_URL_API = "https://www.service.example/api/v1/user/";
    public static final String BASE_URL_API2 = "https://www.service.example/api/v2/user/";
    public static final String BASE_URL_API2_login = "https://www.service.example/api/v2/public/user/";
    public static final String BASE_URL_API_Quiz = "https://www.service.example/api/v1/userquiz/";
    public static final String BASE_URL_API_login = "https://www.service.example/api/v1/public/user/";

    public static final String BASE_URL_API_Registration = "https://www.service.example/api/v1/public/";

    public static final String BASE_URL_API_Image_upload = "https://www.service.example/api/v1/";

    /**
     * Mengambil object Retrofit Client dari Retrofit Base URL
     */
    public static BaseApiService getAPIService() {

        // With this base, a relative path such as "{uid}/logout" becomes
        // ".../api/v1/user/{uid}/logout".
        return RetrofitClient.getClientToken(BASE_URL_API, Constants.Token).create(BaseApiService.class);
    }

    public static BaseApiService getAPIServiceQuiz(){
        return RetrofitClient.getClientToken(BASE_URL_API_Quiz,Constants.Token).create(BaseApiService.class);
    }

    public static BaseApiService getAPIServiceLogin() {

        // No token is passed here, unlike the authenticated factories.
        return RetrofitClient.getClient(BASE_URL_API_login).create(BaseApiService.class);
    }

    public static BaseApiService getAPI2ServiceLogin() {

        return RetrofitClient.getClient(BASE_URL_API2_login).create(BaseApiService.class);
    }
    public static BaseApiService getAPIServiceRegistration() {

        return RetrofitClient.getClientToken(BASE_URL_API_Registration,Constants.Token).create(BaseApiService.class);
    }

    public static BaseApiService postImage() {

        // Uses RetrofitClient.postImage, so uploadImage's "aws/upload" resolves to
        // ".../api/v1/aws/upload".
        return RetrofitClient.postImage(BASE_URL_API_Image_upload,Constants.Token).create(BaseApiService.class);
    }
    public static BaseApiService getAPIServiceSkillReport() {

        // Same base and token as getAPIService, but through getClientUId, so only the client setup
        // differs.
        return RetrofitClient.getClientUId(BASE_URL_API,Constants.Token).create(BaseApiService.class);
    }

    public static BaseApiService getAPI2Service() {

        return RetrofitClient.getClientToken(BASE_URL_API2, Constants.Token).create(BaseApiService.class);
    }
}
