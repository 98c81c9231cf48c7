/*
 * Stand-in for the Shumeng (数盟) device-ID SDK's cn.shuzilm.core.Listener, which no registry serves.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
