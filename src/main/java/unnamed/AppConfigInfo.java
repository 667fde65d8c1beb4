/*
 * Every getter returns a static value fixed when the class loads, so the ObjectBox runtime and all
 * callers share one id getter, cursor factory, property array and id property. Each Property
 * records an ordinal, a property id, a Java type and a field name. Ordinals run 0 to 45 in
 * declaration order, while the property ids follow the separate scheme traced below. The entity
 * name and database name are both AppConfig, and the entity id is the constant 2.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.AppConfigCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Static metadata for the AppConfig entity: the id getter, cursor factory, entity class and one
 * Property per stored field.
 */
public final class AppConfigInfo implements EntityInfo<AppConfig> {

	/**
	 * Class literal returned by getEntityClass; like CURSOR_FACTORY and ID_GETTER, it is created
	 * once and shared, never rebuilt per call.
	 */
	public static final Class<AppConfig> ENTITY_CLASS = AppConfig.class;

	/**
	 * A single factory instance serves every call to getCursorFactory and produces the
	 * AppConfigCursor objects used to read and write AppConfig records.
	 */
	public static final CursorFactory<AppConfig> CURSOR_FACTORY = new AppConfigCursor.Factory();


	/**
	 * Reads the long id field directly, not through a getter. Nothing here checks for null, so a
	 * null entity makes getId throw NullPointerException.
	 */
	public static final class IdGetter implements io.objectbox.internal.IdGetter<AppConfig> {
		@Override
		public long getId(AppConfig entity) {
			return entity.id;
		}
	}

	public static final IdGetter ID_GETTER = new IdGetter();

	/**
	 * Java runs static initialisers in textual order, so this must stay above the properties.
	 * Moved below them, every Property would receive null here.
	 */
	public static final AppConfigInfo __ENTITY_INFO = new AppConfigInfo();

	/**
	 * Ordinal 0, property id 1, type long. This is the only Property here built with the id flag
	 * set to true and with a separate database-name argument, and getIdProperty returns it.
	 */
	public static final Property<AppConfig> id = new Property<>(__ENTITY_INFO, 0, 1, long.class, "id", true, "id");
	/**
	 * Up to ordinal 23, each property id is its ordinal plus one: language at ordinal 1 has id 2,
	 * and firstLaunchTime at ordinal 23 has id 24.
	 */
	public static final Property<AppConfig> language = new Property<>(__ENTITY_INFO, 1, 2, String.class, "language");
	public static final Property<AppConfig> isScreenRotateEnable = new Property<>(__ENTITY_INFO, 2, 3, boolean.class, "isScreenRotateEnable");
	public static final Property<AppConfig> isNightMode = new Property<>(__ENTITY_INFO, 3, 4, boolean.class, "isNightMode");
	public static final Property<AppConfig> isDownloadRemindForbid = new Property<>(__ENTITY_INFO, 4, 5, boolean.class, "isDownloadRemindForbid");
	public static final Property<AppConfig> showFeedSdk = new Property<>(__ENTITY_INFO, 5, 6, boolean.class, "showFeedSdk");
	public static final Property<AppConfig> showBrightnessDialogForbid = new Property<>(__ENTITY_INFO, 6, 7, boolean.class, "showBrightnessDialogForbid");
	public static final Property<AppConfig> brightLightProgress = new Property<>(__ENTITY_INFO, 7, 8, int.class, "brightLightProgress");
	public static final Property<AppConfig> preferParentId = new Property<>(__ENTITY_INFO, 8, 9, long.class, "preferParentId");
	public static final Property<AppConfig> toggleFeedSdk = new Property<>(__ENTITY_INFO, 9, 10, boolean.class, "toggleFeedSdk");
	public static final Property<AppConfig> downloadGuideForbid = new Property<>(__ENTITY_INFO, 10, 11, boolean.class, "downloadGuideForbid");
	public static final Property<AppConfig> isVideoFirst = new Property<>(__ENTITY_INFO, 11, 12, boolean.class, "isVideoFirst");
	public static final Property<AppConfig> isIncognito = new Property<>(__ENTITY_INFO, 12, 13, boolean.class, "isIncognito");
	public static final Property<AppConfig> isInitialSiteSuggestion = new Property<>(__ENTITY_INFO, 13, 14, boolean.class, "isInitialSiteSuggestion");
	public static final Property<AppConfig> downloadPath = new Property<>(__ENTITY_INFO, 14, 15, String.class, "downloadPath");
	public static final Property<AppConfig> quitClearBrowseData = new Property<>(__ENTITY_INFO, 15, 16, boolean.class, "quitClearBrowseData");
	public static final Property<AppConfig> forbidQuitDialog = new Property<>(__ENTITY_INFO, 16, 17, boolean.class, "forbidQuitDialog");
	public static final Property<AppConfig> clickFeedBack = new Property<>(__ENTITY_INFO, 17, 18, boolean.class, "clickFeedBack");
	public static final Property<AppConfig> isPaste = new Property<>(__ENTITY_INFO, 18, 19, boolean.class, "isPaste");
	public static final Property<AppConfig> noPicMode = new Property<>(__ENTITY_INFO, 19, 20, boolean.class, "noPicMode");
	public static final Property<AppConfig> bookmarkUpdated = new Property<>(__ENTITY_INFO, 20, 21, boolean.class, "bookmarkUpdated");
	public static final Property<AppConfig> exitAppWithClearHistory = new Property<>(__ENTITY_INFO, 21, 22, boolean.class, "exitAppWithClearHistory");
	public static final Property<AppConfig> switchTabUseListMode = new Property<>(__ENTITY_INFO, 22, 23, boolean.class, "switchTabUseListMode");
	public static final Property<AppConfig> firstLaunchTime = new Property<>(__ENTITY_INFO, 23, 24, long.class, "firstLaunchTime");
	/**
	 * The plus-one pattern breaks here: ordinal 24 takes property id 39. After it,
	 * openIncognitoFirstLaunch through switchThemeType, ordinals 25 to 38, use ids equal to their
	 * ordinals.
	 */
	public static final Property<AppConfig> firstLaunchTimeIn240 = new Property<>(__ENTITY_INFO, 24, 39, long.class, "firstLaunchTimeIn240");
	public static final Property<AppConfig> openIncognitoFirstLaunch = new Property<>(__ENTITY_INFO, 25, 25, boolean.class, "openIncognitoFirstLaunch");
	public static final Property<AppConfig> clearCookiesInSetting = new Property<>(__ENTITY_INFO, 26, 26, boolean.class, "clearCookiesInSetting");
	public static final Property<AppConfig> clearFormdataInSetting = new Property<>(__ENTITY_INFO, 27, 27, boolean.class, "clearFormdataInSetting");
	public static final Property<AppConfig> clearHistoryInSetting = new Property<>(__ENTITY_INFO, 28, 28, boolean.class, "clearHistoryInSetting");
	public static final Property<AppConfig> clearCacheInSetting = new Property<>(__ENTITY_INFO, 29, 29, boolean.class, "clearCacheInSetting");
	public static final Property<AppConfig> linetvGuideForbid = new Property<>(__ENTITY_INFO, 30, 30, boolean.class, "linetvGuideForbid");
	public static final Property<AppConfig> showSplashForbid = new Property<>(__ENTITY_INFO, 31, 31, boolean.class, "showSplashForbid");
	public static final Property<AppConfig> appLockPassWord = new Property<>(__ENTITY_INFO, 32, 32, String.class, "appLockPassWord");
	public static final Property<AppConfig> firstOpenIncognito = new Property<>(__ENTITY_INFO, 33, 33, boolean.class, "firstOpenIncognito");
	public static final Property<AppConfig> openIncognitoLock = new Property<>(__ENTITY_INFO, 34, 34, boolean.class, "openIncognitoLock");
	public static final Property<AppConfig> keyboardHeightPortrait = new Property<>(__ENTITY_INFO, 35, 35, int.class, "keyboardHeightPortrait");
	public static final Property<AppConfig> keyboardHeightLand = new Property<>(__ENTITY_INFO, 36, 36, int.class, "keyboardHeightLand");
	public static final Property<AppConfig> downloadResetName = new Property<>(__ENTITY_INFO, 37, 37, boolean.class, "downloadResetName");
	public static final Property<AppConfig> switchThemeType = new Property<>(__ENTITY_INFO, 38, 38, int.class, "switchThemeType");
	/**
	 * From ordinal 39 the ids return to ordinal plus one, 40 through 46, ending at
	 * showDownloadInterstitialAd. Across all three runs, ids 1 to 46 each occur exactly once among
	 * the 46 properties, so no two properties share an id.
	 */
	public static final Property<AppConfig> showSetDefaultDialog = new Property<>(__ENTITY_INFO, 39, 40, int.class, "showSetDefaultDialog");
	public static final Property<AppConfig> downloadGuideSite = new Property<>(__ENTITY_INFO, 40, 41, String.class, "downloadGuideSite");
	public static final Property<AppConfig> incognitoOmniboxJson = new Property<>(__ENTITY_INFO, 41, 42, String.class, "incognitoOmniboxJson");
	public static final Property<AppConfig> viewFullScreenVideo = new Property<>(__ENTITY_INFO, 42, 43, boolean.class, "viewFullScreenVideo");
	public static final Property<AppConfig> hasSendSetDefaultBrowser = new Property<>(__ENTITY_INFO, 43, 44, boolean.class, "hasSendSetDefaultBrowser");
	public static final Property<AppConfig> lastQuitWithClearHistory = new Property<>(__ENTITY_INFO, 44, 45, boolean.class, "lastQuitWithClearHistory");
	public static final Property<AppConfig> showDownloadInterstitialAd = new Property<>(__ENTITY_INFO, 45, 46, boolean.class, "showDownloadInterstitialAd");

	/**
	 * Java cannot create an array of a generic type, so a raw Property array is assigned to
	 * Property<AppConfig>[] and the unchecked warning is suppressed. Entries are listed in ordinal
	 * order, so each property's position equals its ordinal. A property added above must also be
	 * added here at the position matching its ordinal.
	 */
	@SuppressWarnings("unchecked")
	public static final Property<AppConfig>[] __ALL_PROPERTIES = new Property[]{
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
	public io.objectbox.internal.IdGetter<AppConfig> getIdGetter() {
		return ID_GETTER;
	}

	@Override
	public Property<AppConfig>[] getAllProperties() {
		// Hands out the static array itself, not a copy, so writing into the result changes what
		// every later caller receives.
		return __ALL_PROPERTIES;
	}

	@Override
	public Class<AppConfig> getEntityClass() {
		return ENTITY_CLASS;
	}

	@Override
	public CursorFactory<AppConfig> getCursorFactory() {
		return CURSOR_FACTORY;
	}

	@Override
	public String getEntityName() {
		// The entity name and the database name are the same literal, so the stored name matches
		// the Java class name AppConfig.
		return "AppConfig";
	}

	@Override
	public String getDbName() {
		return "AppConfig";
	}

	@Override
	public Property<AppConfig> getIdProperty() {
		// Returns the same object as the static id field, so identity comparisons with
		// AppConfigInfo.id hold.
		return id;
	}

	@Override
	public int getEntityId() {
		// The entity id is the fixed constant 2, not a value derived from the property list.
		return 2;
	}

}
