/*
 * Adapts ReleaseTree.Factory to ReleaseTree_Factory: create forwards the scope unchanged to the
 * delegate's get, so each call yields a new ReleaseTree.
 */
package sos.cc.log;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReleaseTree_Factory_Impl implements ReleaseTree.Factory {
  public final ReleaseTree_Factory delegateFactory;

  public ReleaseTree_Factory_Impl(ReleaseTree_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReleaseTree create(kotlinx.coroutines.CoroutineScope scope) {
    return delegateFactory.get(scope);
  }
}
