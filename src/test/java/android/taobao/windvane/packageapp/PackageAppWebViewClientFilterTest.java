/*
 * Checks that the web view filter serves files from locally unpacked packages and lets other
 * requests go online. The test writes an apps.json index and two package folders into a temporary
 * directory and points ZipAppFileManager at it. It then asks the filter for several URLs under
 * HOST and checks which ones get a local response. It also checks what is logged for a miss, and
 * that the global force-online switch turns local serving off.
 */
package android.taobao.windvane.packageapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.taobao.windvane.config.ModuleConfig;
import android.taobao.windvane.packageapp.zipapp.ZipAppFileManager;
import android.taobao.windvane.webview.HybridWebView;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageAppWebViewClientFilterTest {
	private static final String HOST = "http://h5.example.com/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(String path, String text) throws Exception {
		File file = new File(tmp.getRoot(), path);
		// Creates package subfolders such as shop before writing into them.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void servesPackageFilesLocallyAndLeavesTheRestOnline() throws Exception {
		write("apps.json", "{\"shop\":{\"forceOnline\":false},\"promo\":{\"forceOnline\":true}}");
		write("shop/manifest.json", "{\"at\":1,\"usl\":0}");
		write("shop/index.html", "<html>店铺</html>");
		write("promo/manifest.json", "{\"at\":1,\"usl\":1}");
		write("promo/a.js", "var a;");
		ZipAppFileManager.getInstance().init(tmp.getRoot());
		PackageAppWebViewClientFilter filter = new PackageAppWebViewClientFilter();
		HybridWebView view = new HybridWebView(RuntimeEnvironment.getApplication());

		// The query string does not stop the match with shop/index.html.
		WebResourceResponse hit = filter.shouldInterceptRequest(view, HOST + "shop/index.html?from=list");
		assertEquals("text/html", hit.getMimeType());
		assertEquals("utf-8", hit.getEncoding());
		// The \A delimiter makes Scanner return the whole stream as one token.
		assertEquals("<html>店铺</html>", new Scanner(hit.getData(), "UTF-8").useDelimiter("\\A").next());
		assertFalse(filter.shouldOverrideUrlLoading(view, HOST + "shop/index.html"));
		// The promo package exists on disk, but apps.json and its manifest mark it differently
		// from shop, and its files are not served.
		assertNull(filter.shouldInterceptRequest(view, HOST + "promo/a.js"));
		assertNull(filter.shouldInterceptRequest(view, HOST + "other/page.html"));

		// A file missing from the package is a miss reported as empty data, not as an exception.
		assertNull(filter.shouldInterceptRequest(view, HOST + "shop/missing.js"));
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("WVUserTrack");
		// Only the newest WVUserTrack entry is compared, which is the one logged for this miss.
		assertEquals("15311|packageAppRuntime|shop$$" + HOST + "shop/missing.js|zip file data empty",
				events.get(events.size() - 1).msg);

		// ModuleConfig is a shared singleton, so the flag is reset in finally to leave other tests
		// unaffected.
		ModuleConfig.getInstance().packageApp_forceOnline = true;
		try {
			assertNull(filter.shouldInterceptRequest(view, HOST + "shop/index.html"));
		} finally {
			ModuleConfig.getInstance().packageApp_forceOnline = false;
		}
	}
}
