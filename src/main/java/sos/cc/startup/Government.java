package sos.cc.startup;

/**
 This is a government, where Agendas are agencies who work on specific
 issues.
 */
public interface Government {}
