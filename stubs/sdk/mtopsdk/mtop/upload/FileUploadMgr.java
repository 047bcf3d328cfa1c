// Stand-in for mtopsdk's FileUploadMgr: posts each file to the server's /upload and reports its URL.
package mtopsdk.mtop.upload;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {
    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    /** Uploads every file on its own thread; each listener hears onStart, then onFinish or onError once. */
    public void addTask(List<UploadFileInfo> files) {
        if (files == null) {
            return;
        }
        for (final UploadFileInfo info : files) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    upload(info);
                }
            }, "file-upload").start();
        }
    }

    public void addTask(UploadFileInfo info) {
        addTask(Collections.singletonList(info));
    }

    private void upload(UploadFileInfo info) {
        FileUploadListener listener = info.getListener();
        if (listener != null) {
            listener.onStart();
        }
        String url;
        try {
            File file = new File(info.getFilePath());
            byte[] bytes = read(new FileInputStream(file));
            String target = Mtop.getServerBase() + "/upload?bizCode="
                    + URLEncoder.encode(info.getBizCode() == null ? "" : info.getBizCode(), "UTF-8")
                    + "&name=" + URLEncoder.encode(file.getName(), "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            if (conn.getResponseCode() != 200) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            JsonObject reply = JsonParser.parseString(new String(read(conn.getInputStream()), "UTF-8")).getAsJsonObject();
            url = reply.get("url").getAsString();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError("ANDROID_SYS_NETWORK_ERROR", "上传失败: " + e.getMessage());
            }
            return;
        }
        if (listener != null) {
            listener.onProgress(100);
            listener.onFinish(info, url);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }
}
