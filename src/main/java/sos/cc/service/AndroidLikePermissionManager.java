package sos.cc.service;

import sos.extra.permission.manager.PermissionManager;

/**
 * App specific implementation of {@link PermissionManager}.
 */
public abstract class AndroidLikePermissionManager implements PermissionManager {}
