/*
 * Fetches an ad list as JSON over HTTP GET, reads the whole body into memory, and turns each entry
 * of the "ads" array into an AdcAdData that parse returns to the caller. Each record is filtered
 * three ways: by article IDs returned in earlier calls, by a load cap taken from
 * AdcUtils.getAppListCount(), and by whether the ad can be delivered and whether its app is
 * installed. The load count and the list of loaded IDs persist across parse calls on one instance,
 * while the record and skip counts are reset at the start of each call. The three getters report
 * these counters after a parse.
 */
package net.talterel.sdk.xml;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.EnumSet;

import net.talterel.sdk.conversion.AdcConversionController;
import net.talterel.sdk.data.AdcAdData;
import net.talterel.sdk.data.AdcAdData.AdcInterstitialState;
import net.talterel.sdk.exception.AdcXMLRequestErrorExcepsion;
import net.talterel.sdk.exception.AdcXMLRequestTimeoutExcepsion;
import net.talterel.sdk.http.AdcHttpClient;
import net.talterel.sdk.http.AdcHttpGet;
import net.talterel.sdk.util.AdcLog;
import net.talterel.sdk.util.AdcUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON リクエストクラス
 *
 */
final class AdcJSONRequest {

	/* JSON TAG NAME */
	private final static String TYPE = "type";
	private final static String WALL = "wall";
	private final static String ADS = "ads";
	private final static String AD = "ad";
	private final static String ARTICLE_ID = "article_id";
	private final static String APP_ID = "app_id";
	private final static String MARKET_ID = "store_app_id";
	private final static String TITLE = "title";
	private final static String DESCRIPTION = "description";
	private final static String DETAIL = "detail";
	private final static String CV_CONDITION = "cv_condition";
	private final static String LINK_URL = "link_url";
	private final static String MARKET_DISPLAY = "display_url";
	private final static String IMAGE_ICON = "image_icon_72";
	private final static String IMAGE_ICON_144 = "image_icon_144";
	private final static String APP_SEARCHER = "app_searcher";
	private final static String REWARD = "reward";
	private final static String POINT = "point";
	private final static String CATEGORY_ID = "category_id";
	private final static String CATEGORY = "category";
	private final static String IMP_URL = "beacon_url";
	private final static String PRICE = "price";
	private final static String OLD_PRICE = "price_old";
	/**
	 * Same key as IMP_URL, but read from the top-level "wall" object rather than from each ad
	 * record.
	 */
	private final static String WALL_URL = "beacon_url";
	private final static String STORE_APP_SEARCHER = "store_app_searcher";
	// Interstitial
	private final static String IMAGE_INTERSTITIAL_P = "image_interstitial_p";
	private final static String IMAGE_INTERSTITIAL_L = "image_interstitial_l";
	private final static String NO_SEND_CV = "no_send_cv";

	/* 読み込みレコード数 */
	private int xmlRecordCount = 0;
	/* 読み込みするデータ数 */
	private int xmlLoadCount = 0;
	/* スキップ数 */
	private int xmlSkipCount = 0;
	/* 過去に読み込んだAdcAdDataチェック用 */
	private ArrayList<String> loadDataList;

	/**
	 * コンストラクタ
	 */
	public AdcJSONRequest() {
		xmlRecordCount = 0;
		xmlLoadCount = 0;
		xmlSkipCount = 0;
		// The only place loadDataList starts empty; later calls only add to it.
		loadDataList = new ArrayList<String>();
	}

	/**
	 * JSONのパース処理.
	 * @param url リクエストURL
	 * @return 読み込んだ広告データ
	 */
	public ArrayList<AdcAdData> parse(String url)
							throws AdcXMLRequestErrorExcepsion, AdcXMLRequestTimeoutExcepsion  {

		// The reset happens only on exact equality. With a cap of 10 and 10 ads already loaded,
		// this call starts again from 0. A count below the cap carries over into this call.
		if(xmlLoadCount == AdcUtils.getAppListCount()) {
			// カウントをクリアする。
			xmlLoadCount = 0;
		}

		// データをクリアする。
		xmlRecordCount = 0;
		xmlSkipCount = 0;
		ArrayList<AdcAdData> dataList = new ArrayList<AdcAdData>();

		InputStream is = null;
		ByteArrayOutputStream byteStream = null;
		DefaultHttpClient httpClient = new AdcHttpClient();
		byte[] responseBuffer;
		try {
			HttpGet httpget = new AdcHttpGet(url);
			HttpResponse response = httpClient.execute(httpget);
			int statusCode = response.getStatusLine().getStatusCode();
			AdcLog.debug("HTTP Status code:" + statusCode);
			if (statusCode != HttpStatus.SC_OK) {
				AdcLog.error("HTTP Status code:" + statusCode);
				throw new AdcXMLRequestErrorExcepsion("Http Status Error:" + statusCode);
			}
			HttpEntity httpEntity = response.getEntity();
			is = httpEntity.getContent();
			// Copies the body in 1024-byte chunks until read returns -1, so the full response sits
			// in memory before parsing.
			byteStream = new ByteArrayOutputStream();
			byte[] tmpBuffer = new byte[1024];
			int readSize = 0;
			while ( true ) {
				readSize = is.read(tmpBuffer);
				if (readSize == -1) {
					break;
				}
				byteStream.write(tmpBuffer, 0, readSize);
			}
			responseBuffer = byteStream.toByteArray();
		} catch (SocketTimeoutException toex) {
			AdcLog.error("SocketTimeoutException", toex);
			throw new AdcXMLRequestTimeoutExcepsion(toex);
		} catch (Exception e) {
			AdcLog.error("xmk request error:" + e);
			throw new AdcXMLRequestErrorExcepsion(e);
		}
		finally {
			try {
				if (is != null) is.close();
				if (byteStream != null) byteStream.close();
			} catch(Exception e) {
				AdcLog.error(e.getMessage());
			}

			// Runs on success and on failure, so every call builds and disposes of its own client.
			httpClient.getConnectionManager().shutdown();
		}

		// responseBuffer is always assigned here because both catch blocks throw. An empty body
		// returns an empty list, with the record and skip counts left at 0.
		int size = responseBuffer.length;
		if (size == 0) {
			return dataList;
		}
		JSONObject jsonObject = null;
		try {
			// Decoded as UTF-8. A missing required key makes a getString or getInt call throw,
			// which aborts the whole parse. Records handled before that point have already updated
			// xmlLoadCount and loadDataList, and may have saved conversion data.
			jsonObject = new JSONObject(new String(responseBuffer, "UTF-8"));

			// The wall impression URL is taken only while it is unset, so the first response that
			// carries a "wall" object sets it for later calls.
			if (AdcUtils.getWallImpUrl() == null) {
				JSONObject wallObject = jsonObject.optJSONObject(WALL);
				if (wallObject != null) {
					AdcUtils.setWallImpUrl(wallObject.getString(WALL_URL));
					AdcLog.debug("Wall Imp URL:" + AdcUtils.getWallImpUrl());
				}
			}

			JSONArray adsArray = jsonObject.getJSONArray(ADS);
			for(int adcnt = 0; adcnt < adsArray.length(); adcnt++) {
				JSONObject jsonRecord = adsArray.getJSONObject(adcnt);
				AdcLog.debug("JSON INFO:" + jsonRecord.toString());
				AdcAdData xmlData = new AdcAdData();
				xmlData.setArticleId(jsonRecord.getString(ARTICLE_ID));
				if (jsonRecord.has(APP_ID)) {
					xmlData.setAppId(jsonRecord.getString(APP_ID));
				}
				if (jsonRecord.has(MARKET_ID)) {
					xmlData.setMarketId(jsonRecord.getString(MARKET_ID));
				}
				xmlData.setTitle(jsonRecord.getString(TITLE));
				xmlData.setDescription(jsonRecord.getString(DESCRIPTION));
				xmlData.setDetail(jsonRecord.getString(DETAIL));
				xmlData.setCvCondition(jsonRecord.getString(CV_CONDITION));
				xmlData.setLinkUrl(jsonRecord.getString(LINK_URL));
				xmlData.setMarketName(jsonRecord.getString(MARKET_DISPLAY));
				xmlData.setType(jsonRecord.getString(TYPE));
				if (jsonRecord.has(IMAGE_ICON)) {
					xmlData.setImageIcon(jsonRecord.getString(IMAGE_ICON));
				}
				if (jsonRecord.has(IMAGE_ICON_144)) {
					xmlData.setImageIcon144(jsonRecord.getString(IMAGE_ICON_144));
				}
				if (jsonRecord.has(APP_SEARCHER)) {
					xmlData.setAppSearcher(jsonRecord.getString(APP_SEARCHER));
				}

				xmlData.setReward(jsonRecord.getInt(REWARD));

				if (jsonRecord.has(POINT)) {
					xmlData.setPoint((float)jsonRecord.getDouble(POINT));
				}

				if (jsonRecord.has(CATEGORY)) {
					xmlData.setCategory(jsonRecord.getString(CATEGORY));
				}

				xmlData.setCategoryId(jsonRecord.getInt(CATEGORY_ID));
				xmlData.setImpUrl(jsonRecord.getString(IMP_URL));
				xmlData.setPrice(jsonRecord.getInt(PRICE));
				if (jsonRecord.has(OLD_PRICE)) {
					xmlData.setOldPrice(jsonRecord.getInt(OLD_PRICE));
				}
				boolean canDelivered = true;

				if (jsonRecord.has(STORE_APP_SEARCHER)) {
					// canDelivered stays true when the record has no store_app_searcher key.
					canDelivered = AdcUtils.canDeliveredAdData(jsonRecord.getString(STORE_APP_SEARCHER));
				}

				if (jsonRecord.has(NO_SEND_CV)) {
					xmlData.setConversionActionType(jsonRecord.getString(NO_SEND_CV));
				}

				// Native Banner
				if (jsonRecord.has(IMAGE_INTERSTITIAL_L)) {
					xmlData.setNativeBannerUrl(jsonRecord.getString(IMAGE_INTERSTITIAL_L));
					xmlData.setHasNativeBanner(true);
				} else {
					xmlData.setHasNativeBanner(false);
				}

				// Interstitial
				EnumSet<AdcInterstitialState> iBit = EnumSet.of(AdcInterstitialState.ADC_INTERSTITIAL_HAS_NONE);
				if (jsonRecord.has(IMAGE_INTERSTITIAL_P)) {
					xmlData.setInterstitialP(jsonRecord.getString(IMAGE_INTERSTITIAL_P));
					iBit.remove(AdcInterstitialState.ADC_INTERSTITIAL_HAS_NONE);
					iBit.add(AdcInterstitialState.ADC_INTERSTITIAL_HAS_PORTRAIT);
				}
				if (jsonRecord.has(IMAGE_INTERSTITIAL_L)) {
					xmlData.setInterstitialL(jsonRecord.getString(IMAGE_INTERSTITIAL_L));
					iBit.remove(AdcInterstitialState.ADC_INTERSTITIAL_HAS_NONE);
					iBit.add(AdcInterstitialState.ADC_INTERSTITIAL_HAS_LANDSCAPE);
				}
				if (jsonRecord.has(IMAGE_INTERSTITIAL_P) && jsonRecord.has(IMAGE_INTERSTITIAL_L)) {
					iBit.add(AdcInterstitialState.ADC_INTERSTITIAL_HAS_BOTH);
				}
				xmlData.setInterstitialState(iBit);

				// Counted before any filtering, so the record count includes duplicates, skipped
				// records and records that cannot be delivered.
				xmlRecordCount++;

				// 既に読み込みしているIDはカウントしない
				if (isLoadedAdData(xmlData.getArticleId())) {
					continue;
				}

				// Only new articles beyond the cap are counted as skipped.
				if ( xmlLoadCount>= AdcUtils.getAppListCount()) {
					xmlSkipCount++;
					continue;
				}

				// Records without an app_id, or that cannot be delivered, are logged and dropped
				// without touching any counter other than the record count.
				if (canDelivered && jsonRecord.has(APP_ID)) {
					// インストールしているかのチェック
					boolean installed = AdcUtils.isPackageInstalled(xmlData.getAppSearcher());
					xmlData.setInstalled(installed);
					// インストール済み判定
					if (AdcConversionController.isSendedConversionData(xmlData)) {
						xmlData.setInstalled(true);
					}
					// 未保存の場合はコンバージョンデータを保存する
					if (!AdcConversionController.isSavedConversionData(xmlData)) {
						AdcConversionController.saveConversionData(xmlData);
					}

					// Equivalent to !installed || useInstalledListItem(): installed apps are
					// listed only when that setting allows it.
					if (!installed || (installed && AdcUtils.useInstalledListItem())) {
						xmlLoadCount++;
						dataList.add(xmlData);
						loadDataList.add(xmlData.getArticleId());
					}
				} else {
					AdcLog.debug("deivered NG:" + xmlData.getTitle());
				}

			}
		} catch (Exception xe) {
			AdcLog.error("xml parse exception", xe);
			throw new AdcXMLRequestErrorExcepsion(xe);
		}
		return dataList;
	}

	/**
	 * すでに読み込み済みのArticleIDかチェックする。
	 * @param articleId チェックするArticleID
	 * @return 過去に読み込んでいる場合はtrue、読み込んでいない場合はfalse
	 */
	private boolean isLoadedAdData(String articleId) {
		// A linear search over every ID loaded so far by this instance.
		return loadDataList.contains(articleId);
	}

	/**
	 * 読み込んだレコード数を取得
	 */
	protected int getXmlRecordCount() {
		// Reset at the start of each parse, so the value covers the latest call only.
		return xmlRecordCount;
	}

	/**
	 * 読み込んで取得したレコード数を取得.
	 */
	protected int getXmlLoadCount() {
		// Can cover several parse calls, because it resets only when it reaches the cap.
		return xmlLoadCount;
	}

	/**
	 * スキップした数を取得.
	 * @return スキップ数
	 */
	protected int getXmlSkipCount() {
		// Reset on each parse and counts only new articles refused because the cap was reached.
		return xmlSkipCount;
	}
}
