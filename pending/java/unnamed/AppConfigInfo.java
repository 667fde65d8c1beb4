package unnamed;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.AppConfigCursor;

/**
 * Static metadata for the AppConfig entity: the id getter, cursor factory, entity class and one
 * ColumnProperty per stored field.
 */
public final class AppConfigInfo implements Nxa<AppConfig> {

	public static final Class<AppConfig> ENTITY_CLASS = AppConfig.class;

	public static final Txa<AppConfig> CURSOR_FACTORY = new AppConfigCursor.Factory();


	/**
	 * Reads the primary key straight from the field; a null entity throws NullPointerException.
	 */
	public static final class IdGetter implements IdExtractor<AppConfig> {
		@Override
		public long getId(AppConfig entity) {
			return entity.id;
		}
	}

	public static final IdGetter ID_GETTER = new IdGetter();

	/**
	 * Java runs static initialisers in textual order, so this must stay above the properties.
	 * Moved below them, every ColumnProperty would receive null here.
	 */
	public static final AppConfigInfo __ENTITY_INFO = new AppConfigInfo();

	/**
	 * The second argument runs 0 to 45 and matches each property's slot in __ALL_PROPERTIES. The
	 * third is a separate number. Only id passes the extra true flag and column name.
	 */
	public static final ColumnProperty<AppConfig> id = new ColumnProperty<>(__ENTITY_INFO, 0, 1, long.class, "id", true, "id");
	public static final ColumnProperty<AppConfig> language = new ColumnProperty<>(__ENTITY_INFO, 1, 2, String.class, "language");
	public static final ColumnProperty<AppConfig> isScreenRotateEnable = new ColumnProperty<>(__ENTITY_INFO, 2, 3, boolean.class, "isScreenRotateEnable");
	public static final ColumnProperty<AppConfig> isNightMode = new ColumnProperty<>(__ENTITY_INFO, 3, 4, boolean.class, "isNightMode");
	public static final ColumnProperty<AppConfig> isDownloadRemindForbid = new ColumnProperty<>(__ENTITY_INFO, 4, 5, boolean.class, "isDownloadRemindForbid");
	public static final ColumnProperty<AppConfig> showFeedSdk = new ColumnProperty<>(__ENTITY_INFO, 5, 6, boolean.class, "showFeedSdk");
	public static final ColumnProperty<AppConfig> showBrightnessDialogForbid = new ColumnProperty<>(__ENTITY_INFO, 6, 7, boolean.class, "showBrightnessDialogForbid");
	public static final ColumnProperty<AppConfig> brightLightProgress = new ColumnProperty<>(__ENTITY_INFO, 7, 8, int.class, "brightLightProgress");
	public static final ColumnProperty<AppConfig> preferParentId = new ColumnProperty<>(__ENTITY_INFO, 8, 9, long.class, "preferParentId");
	public static final ColumnProperty<AppConfig> toggleFeedSdk = new ColumnProperty<>(__ENTITY_INFO, 9, 10, boolean.class, "toggleFeedSdk");
	public static final ColumnProperty<AppConfig> downloadGuideForbid = new ColumnProperty<>(__ENTITY_INFO, 10, 11, boolean.class, "downloadGuideForbid");
	public static final ColumnProperty<AppConfig> isVideoFirst = new ColumnProperty<>(__ENTITY_INFO, 11, 12, boolean.class, "isVideoFirst");
	public static final ColumnProperty<AppConfig> isIncognito = new ColumnProperty<>(__ENTITY_INFO, 12, 13, boolean.class, "isIncognito");
	public static final ColumnProperty<AppConfig> isInitialSiteSuggestion = new ColumnProperty<>(__ENTITY_INFO, 13, 14, boolean.class, "isInitialSiteSuggestion");
	public static final ColumnProperty<AppConfig> downloadPath = new ColumnProperty<>(__ENTITY_INFO, 14, 15, String.class, "downloadPath");
	public static final ColumnProperty<AppConfig> quitClearBrowseData = new ColumnProperty<>(__ENTITY_INFO, 15, 16, boolean.class, "quitClearBrowseData");
	public static final ColumnProperty<AppConfig> forbidQuitDialog = new ColumnProperty<>(__ENTITY_INFO, 16, 17, boolean.class, "forbidQuitDialog");
	public static final ColumnProperty<AppConfig> clickFeedBack = new ColumnProperty<>(__ENTITY_INFO, 17, 18, boolean.class, "clickFeedBack");
	public static final ColumnProperty<AppConfig> isPaste = new ColumnProperty<>(__ENTITY_INFO, 18, 19, boolean.class, "isPaste");
	public static final ColumnProperty<AppConfig> noPicMode = new ColumnProperty<>(__ENTITY_INFO, 19, 20, boolean.class, "noPicMode");
	public static final ColumnProperty<AppConfig> bookmarkUpdated = new ColumnProperty<>(__ENTITY_INFO, 20, 21, boolean.class, "bookmarkUpdated");
	public static final ColumnProperty<AppConfig> exitAppWithClearHistory = new ColumnProperty<>(__ENTITY_INFO, 21, 22, boolean.class, "exitAppWithClearHistory");
	public static final ColumnProperty<AppConfig> switchTabUseListMode = new ColumnProperty<>(__ENTITY_INFO, 22, 23, boolean.class, "switchTabUseListMode");
	public static final ColumnProperty<AppConfig> firstLaunchTime = new ColumnProperty<>(__ENTITY_INFO, 23, 24, long.class, "firstLaunchTime");
	/**
	 * The third number breaks from the running sequence here. Ordinal 24 takes 39, while ordinals
	 * 25 to 38 keep numbers equal to their ordinals. Ordinals 39 to 45 then use 40 to 46. All 46
	 * values stay unique, so a new property needs 47, not the next ordinal plus one.
	 */
	public static final ColumnProperty<AppConfig> firstLaunchTimeIn240 = new ColumnProperty<>(__ENTITY_INFO, 24, 39, long.class, "firstLaunchTimeIn240");
	public static final ColumnProperty<AppConfig> openIncognitoFirstLaunch = new ColumnProperty<>(__ENTITY_INFO, 25, 25, boolean.class, "openIncognitoFirstLaunch");
	public static final ColumnProperty<AppConfig> clearCookiesInSetting = new ColumnProperty<>(__ENTITY_INFO, 26, 26, boolean.class, "clearCookiesInSetting");
	public static final ColumnProperty<AppConfig> clearFormdataInSetting = new ColumnProperty<>(__ENTITY_INFO, 27, 27, boolean.class, "clearFormdataInSetting");
	public static final ColumnProperty<AppConfig> clearHistoryInSetting = new ColumnProperty<>(__ENTITY_INFO, 28, 28, boolean.class, "clearHistoryInSetting");
	public static final ColumnProperty<AppConfig> clearCacheInSetting = new ColumnProperty<>(__ENTITY_INFO, 29, 29, boolean.class, "clearCacheInSetting");
	public static final ColumnProperty<AppConfig> linetvGuideForbid = new ColumnProperty<>(__ENTITY_INFO, 30, 30, boolean.class, "linetvGuideForbid");
	public static final ColumnProperty<AppConfig> showSplashForbid = new ColumnProperty<>(__ENTITY_INFO, 31, 31, boolean.class, "showSplashForbid");
	public static final ColumnProperty<AppConfig> appLockPassWord = new ColumnProperty<>(__ENTITY_INFO, 32, 32, String.class, "appLockPassWord");
	public static final ColumnProperty<AppConfig> firstOpenIncognito = new ColumnProperty<>(__ENTITY_INFO, 33, 33, boolean.class, "firstOpenIncognito");
	public static final ColumnProperty<AppConfig> openIncognitoLock = new ColumnProperty<>(__ENTITY_INFO, 34, 34, boolean.class, "openIncognitoLock");
	public static final ColumnProperty<AppConfig> keyboardHeightPortrait = new ColumnProperty<>(__ENTITY_INFO, 35, 35, int.class, "keyboardHeightPortrait");
	public static final ColumnProperty<AppConfig> keyboardHeightLand = new ColumnProperty<>(__ENTITY_INFO, 36, 36, int.class, "keyboardHeightLand");
	public static final ColumnProperty<AppConfig> downloadResetName = new ColumnProperty<>(__ENTITY_INFO, 37, 37, boolean.class, "downloadResetName");
	public static final ColumnProperty<AppConfig> switchThemeType = new ColumnProperty<>(__ENTITY_INFO, 38, 38, int.class, "switchThemeType");
	/**
	 * Numbering resumes at 40 because 39 is already taken by firstLaunchTimeIn240.
	 */
	public static final ColumnProperty<AppConfig> showSetDefaultDialog = new ColumnProperty<>(__ENTITY_INFO, 39, 40, int.class, "showSetDefaultDialog");
	public static final ColumnProperty<AppConfig> downloadGuideSite = new ColumnProperty<>(__ENTITY_INFO, 40, 41, String.class, "downloadGuideSite");
	public static final ColumnProperty<AppConfig> incognitoOmniboxJson = new ColumnProperty<>(__ENTITY_INFO, 41, 42, String.class, "incognitoOmniboxJson");
	public static final ColumnProperty<AppConfig> viewFullScreenVideo = new ColumnProperty<>(__ENTITY_INFO, 42, 43, boolean.class, "viewFullScreenVideo");
	public static final ColumnProperty<AppConfig> hasSendSetDefaultBrowser = new ColumnProperty<>(__ENTITY_INFO, 43, 44, boolean.class, "hasSendSetDefaultBrowser");
	public static final ColumnProperty<AppConfig> lastQuitWithClearHistory = new ColumnProperty<>(__ENTITY_INFO, 44, 45, boolean.class, "lastQuitWithClearHistory");
	public static final ColumnProperty<AppConfig> showDownloadInterstitialAd = new ColumnProperty<>(__ENTITY_INFO, 45, 46, boolean.class, "showDownloadInterstitialAd");

	/**
	 * Entries must follow ordinal order, and the array must stay below the property fields. Placed
	 * above them, it would be built while they are still null.
	 */
	@SuppressWarnings("unchecked")
	public static final ColumnProperty<AppConfig>[] __ALL_PROPERTIES = new ColumnProperty[]{
			id,
			language,
			isScreenRotateEnable,
			isNightMode,
			isDownloadRemindForbid,
			showFeedSdk,
			showBrightnessDialogForbid,
			brightLightProgress,
			preferParentId,
			toggleFeedSdk,
			downloadGuideForbid,
			isVideoFirst,
			isIncognito,
			isInitialSiteSuggestion,
			downloadPath,
			quitClearBrowseData,
			forbidQuitDialog,
			clickFeedBack,
			isPaste,
			noPicMode,
			bookmarkUpdated,
			exitAppWithClearHistory,
			switchTabUseListMode,
			firstLaunchTime,
			firstLaunchTimeIn240,
			openIncognitoFirstLaunch,
			clearCookiesInSetting,
			clearFormdataInSetting,
			clearHistoryInSetting,
			clearCacheInSetting,
			linetvGuideForbid,
			showSplashForbid,
			appLockPassWord,
			firstOpenIncognito,
			openIncognitoLock,
			keyboardHeightPortrait,
			keyboardHeightLand,
			downloadResetName,
			switchThemeType,
			showSetDefaultDialog,
			downloadGuideSite,
			incognitoOmniboxJson,
			viewFullScreenVideo,
			hasSendSetDefaultBrowser,
			lastQuitWithClearHistory,
			showDownloadInterstitialAd,
	};

	@Override
	public IdExtractor<AppConfig> j() {
		return ID_GETTER;
	}

	@Override
	public ColumnProperty<AppConfig>[] k() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Class<AppConfig> l() {
		return ENTITY_CLASS;
	}

	@Override
	public Txa<AppConfig> n() {
		return CURSOR_FACTORY;
	}

	@Override
	public String m() {
		// Entity name returned alongside the class and properties above.
		return "AppConfig";
	}

	@Override
	public int o() {
		return 2;
	}

}
