/*
 * Builds multipart upload requests against the API base URL from Secrecy and returns Observables
 * of the string array each request yields. Photos post to UploadPhoto.aspx and files to
 * UploadFile.aspx. MultipartUploadRequest.getParamString encodes the action code and parameter
 * into the query string. The batch, single and plain photo helpers differ only in their action
 * code, and each passes "2" as the parameter.
 */
package com.bratavik.lottery.core.navigation;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.MultipartUploadRequest;

import java.util.List;

import rx.Observable;

public final class PhotoUploads
{

    public static Observable<String[]> uploadPhotoRequest(int action, String param, List<byte[]> photos)
    {
        String url = Secrecy.getInstance().getApiBaseUrl() + "UploadPhoto.aspx?"
                + MultipartUploadRequest.getParamString(action, param);
        return MultipartUploadRequest.create().asObservable(url, photos);
    }

    public static Observable<String[]> uploadPhotoBatch(List<byte[]> photos)
    {
        return uploadPhotoRequest(90404, "2", photos);
    }

    public static Observable<String[]> uploadPhotoSingle(List<byte[]> photos)
    {
        return uploadPhotoRequest(90402, "2", photos);
    }

    /**
     * Like uploadPhotoRequest, but also passes a filename along with the byte arrays.
     */
    public static Observable<String[]> uploadFileRequest(int action, String param, List<byte[]> files, String filename)
    {
        String url = Secrecy.getInstance().getApiBaseUrl() + "UploadFile.aspx?"
                + MultipartUploadRequest.getParamString(action, param);
        return MultipartUploadRequest.create().asObservable(url, files, filename);
    }

    public static Observable<String[]> uploadPhoto(List<byte[]> photos)
    {
        return uploadPhotoRequest(90401, "2", photos);
    }

    public static Observable<String[]> uploadFile(List<byte[]> files, String filename)
    {
        // Passes a null parameter; getParamString decides how null is encoded.
        return uploadFileRequest(90403, null, files, filename);
    }
}
