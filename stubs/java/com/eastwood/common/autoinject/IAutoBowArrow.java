package com.eastwood.common.autoinject;

/**
 * Stand-in for the AutoInject library: a module's init step. The app's start creates each module
 * and calls shoot().
 */
public interface IAutoBowArrow {
    void shoot();
}
