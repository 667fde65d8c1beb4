package unnamed;

/**
 * The current page as the menu and the main screen see it. MainActivity implements it.
 */
public interface WebTabPresenter {
    String getCurrentUrl();

    String getDisplayTitle();

    void reloadPage();

    boolean isWebPageReady();

    boolean isHomePageShowing();

    void collapseNavigation();

    boolean isBackAvailable();

    boolean canWebViewGoBack();

    boolean isLoadingBlocked();

    void setBlockNetworkImages(boolean block);

    boolean isFeatureEnabled();
}
