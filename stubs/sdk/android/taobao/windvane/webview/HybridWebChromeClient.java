// Stand-in for the WindVane web chrome client: the platform's behaviour.
package android.taobao.windvane.webview;

import android.webkit.WebChromeClient;

public class HybridWebChromeClient extends WebChromeClient {
}
