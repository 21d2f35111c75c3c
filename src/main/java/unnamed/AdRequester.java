/*
 * Declares asynchronous entry points for ad loads, URL fetches, responses and events, each taking
 * a continuation or callback and returning an Object. Two static helpers turn an int bit mask into
 * the arguments of the matching full-option method and forward the call.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Handler that executes requests. It provides entry points for making ad and URL requests.
 */
public interface AdRequester {
  Object sendRequest(String url, Map map, Continuation2 continuation);

  Object fetchUrl(URL url, dramerex.pt0 payload, Continuation2 continuation)
      throws MalformedURLException;

  /** @see #fetchUrlWithOptions */
  static Object fetchUrlWithDefaults(AdRequester adRequester, URL url, Map map,
      ContinuationBase2 continuation, int flags)
      throws MalformedURLException {
    // Bit 4 drops the supplied map: flags 0x14 passes a null map with option true, while flags 0
    // passes the map unchanged with option false.
    if ((flags & 4) != 0) {
      map = null;
    }
    boolean option = (flags & 0x10) != 0;
    return adRequester.fetchUrlWithOptions(url, map, option, continuation);
  }

  Object fetchUrlWithOptions(
      URL url, Map map, boolean option, ContinuationBase2 continuation)
      throws MalformedURLException;

  Object fetchUrlCallback(URL url, Continuation2 continuation);

  /** @see #loadAdWithOptions */
  static Object loadAdWithDefaults(AdRequester adRequester, dramerex.ga1 request,
      RequestOptions requestOptions, ContinuationBase2 continuation, int flags) {
    // Bit 2 drops the request options, and the map passed on is always null; for example, flags
    // 0x18 gives primaryOption false and secondaryOption true.
    if ((flags & 2) != 0) {
      requestOptions = null;
    }
    // Bit 8 clears the first option, bit 0x10 sets the second one.
    boolean primaryOption = (flags & 8) == 0;
    boolean secondaryOption = (flags & 0x10) != 0;
    return adRequester.loadAdWithOptions(
        request, requestOptions, null, primaryOption, secondaryOption, continuation);
  }

  Object loadAd(dramerex.ga1 request, RequestOptions requestOptions,
      dramerex.yc2 callback);

  Object loadAdWithOptions(
      dramerex.ga1 request,
      RequestOptions requestOptions,
      Map map,
      boolean primaryOption,
      boolean secondaryOption,
      ContinuationBase2 continuation);

  Object handleResponse(dramerex.yn1 response);

  Object submitEvent(int code, long time, dramerex.y8 completion);

  void onSignal(SignalCallback signalCallback);

  void onEvent(dramerex.hw event);
}
