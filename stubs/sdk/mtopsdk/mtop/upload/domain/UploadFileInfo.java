// Stand-in for mtopsdk's UploadFileInfo: one file to upload, its business code and listener.
package mtopsdk.mtop.upload.domain;

import mtopsdk.mtop.upload.FileUploadListener;

public class UploadFileInfo {
    private String filePath;
    private String bizCode;
    private FileUploadListener listener;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public FileUploadListener getListener() {
        return listener;
    }

    public void setListener(FileUploadListener listener) {
        this.listener = listener;
    }
}
