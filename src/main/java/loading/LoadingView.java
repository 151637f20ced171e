/*
 * Contract for a view that shows a loading indicator, with or without a message, and hides it.
 */
package loading;

public interface LoadingView {
    void showLoading(String msg);

    void showLoadingDefault();

    void hideLoading();
}
