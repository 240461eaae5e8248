// Stand-in for reactivenetwork's API 21 strategy (not served): the same network callback as the API 23 one.
package ru.talvetro.reactivenetwork.network.observing.strategy

class LollipopNetworkObservingStrategy : MarshmallowNetworkObservingStrategy()
