// Stand-in for the reactivenetwork library (not served; its Connectivity is in the tree): the entry object; the observing strategies do the work.
package ru.talvetro.reactivenetwork

class ReactiveNetwork
