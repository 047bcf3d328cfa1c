// Stand-in for the WindVane SDK's store of unpacked offline packages: <root>/<app>/<file path> on disk.
package android.taobao.windvane.packageapp.zipapp;

import android.taobao.windvane.packageapp.zipapp.data.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZipAppFileManager {
	private static final ZipAppFileManager INSTANCE = new ZipAppFileManager();

	private File rootDir;

	public static ZipAppFileManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Sets the folder that holds apps.json and one folder per package.
	 */
	public synchronized void init(File rootDir) {
		this.rootDir = rootDir;
	}

	synchronized File getRootDir() {
		return rootDir;
	}

	/**
	 * The bytes of one file of the package, or null when there is no such file. The flag is not
	 * used by this store.
	 */
	public byte[] readZipAppResByte(AppInfo appInfo, String key, boolean flag) throws IOException {
		File root = getRootDir();
		if (root == null) {
			return null;
		}
		File appDir = new File(root, appInfo.name).getCanonicalFile();
		File file = new File(appDir, key).getCanonicalFile();
		if (!file.getPath().startsWith(appDir.getPath() + File.separator) || !file.isFile()) {
			return null;
		}
		return read(file);
	}

	static byte[] read(File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}
}
