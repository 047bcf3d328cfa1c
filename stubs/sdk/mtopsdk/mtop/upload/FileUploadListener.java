// Stand-in for mtopsdk's FileUploadListener: callbacks of one file upload.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String result);

    void onFinish(UploadFileInfo fileInfo, String resultUrl);

    void onError(String errCode, String errMsg);
}
