/*
 * Turns a batch of cached log items into a POST body map. Each item's log content is grouped under
 * every stream it belongs to, and contents are joined with newlines. Each stream's text is then
 * UTF-8 encoded, gzip-compressed and RC4-encrypted with the key from UTMCConstants. The result
 * maps stream name to encrypted bytes, and null is returned for a null batch or when no item names
 * any stream.
 */
package com.ut.mini.core.request;

import com.ut.mini.base.UTMCConstants;
import com.ut.mini.core.logcache.UTMCGetCacheLogHelper;
import com.ut.mini.librarys.UTMCRC4;
import com.ut.mini.log.UTMCLogger;
import com.ut.mini.utils.UTMCStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * 传输数据构建器
 * 
 * 
 */
public class UTMCTransferDataBuilder {

	public static Map<String, Object> buildPostRequestMap(UTMCGetCacheLogHelper.GetCacheLogResult aGCLR) {
		if (aGCLR == null) {
			return null;
		}

		Map<String, String> lReqData = new HashMap<String, String>();

		List<UTMCGetCacheLogHelper.GetCacheLogResult.CacheLogItem> lCacheLogItemList = aGCLR.getCacheLogItemList();
		// An item listed under several streams is appended to each of them: item A in streams s1
		// and s2, followed by item B in s1, gives s1 = "A\nB" and s2 = "A".
		for (UTMCGetCacheLogHelper.GetCacheLogResult.CacheLogItem lCacheLogItem : lCacheLogItemList) {
			List<String> lStreamNames = lCacheLogItem.getBelongStreams();
			for (String lSN : lStreamNames) {
				if (lReqData.containsKey(lSN)) {
					String lOLDData = lReqData.get(lSN);
					lOLDData += "\n" + lCacheLogItem.getLogContent();
					lReqData.put(lSN, lOLDData);
				} else {
					lReqData.put(lSN, lCacheLogItem.getLogContent());
				}
			}
		}

		if (lReqData == null || lReqData.size() <= 0) {
			return null;
		}

		Map<String, Object> lBReqData = new HashMap<String, Object>();
		// convert string to byte array
		if (lReqData != null && lReqData.size() > 0) {
			Set<String> lRDKeys = lReqData.keySet();
			Iterator<String> lRDKeyIt = lRDKeys.iterator();
			while (lRDKeyIt.hasNext()) {
				String lRDKey = lRDKeyIt.next();
				String lRDValue = lReqData.get(lRDKey);
				// Streams with an empty name or empty text are left out, so the returned map can
				// be empty even though lReqData was not.
				if (!UTMCStringUtils.isEmpty(lRDKey) && !UTMCStringUtils.isEmpty(lRDValue)) {
					ByteArrayOutputStream lBaos = null;
					OutputStream lOutputStream = null;
					try {
						lBaos = new ByteArrayOutputStream();
						lOutputStream = new GZIPOutputStream(lBaos);
						lOutputStream.write(lRDValue.getBytes("UTF-8"));
						lOutputStream.flush();
						// Closing the gzip stream writes the gzip trailer, so reading lBaos before
						// this point would give an incomplete archive.
						lOutputStream.close();
						byte[] lGZIPResult = lBaos.toByteArray();
						byte[] lBRC4ReqContent = UTMCRC4.rc4(lGZIPResult, UTMCConstants.getRC4PrivateKey());
						lBReqData.put(lRDKey, lBRC4ReqContent);
						if (UTMCLogger.isDev()) {
							UTMCLogger.i(2, "req[stm=" + lRDKey + "]", String.format("%s", lRDValue));
						}
					} catch (UnsupportedEncodingException e) {
						// An exception here only drops this stream's entry, and the remaining
						// streams are still encoded and added.
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							lOutputStream.close();
						} catch (Throwable e) {
							e.printStackTrace();
						}
						try {
							lBaos.close();
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

				}
			}
		}

		return lBReqData;
	}

}
