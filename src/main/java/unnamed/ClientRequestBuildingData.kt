/*
 * A mutable set of nullable fields, all defaulting to null so any subset can be filled in; each
 * field carries an @i64 annotation with its snake_case key.
 */
package unnamed

data class ClientRequestBuildingData (
  @i64("signals")
  var signals: ClientSignals? = null,
  @i64("url")
  var url: String? = null,
  @i64("post_body")
  var postBody: String? = null,
  @i64("error")
  var error:String? = null,
  @i64("cookies_include")
  var cookiesInclude: Boolean? = null,
  @i64("request_id")
  var requestId: String? = null,
  @i64("params")
  var params: String? = null,
  @i64("c_params")
  var cParams: String? = null,
)
