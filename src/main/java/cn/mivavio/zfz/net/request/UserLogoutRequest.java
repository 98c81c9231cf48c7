/*
 * Carries only the common request fields, such as user id and token, and adds nothing of its own.
 */
package cn.mivavio.zfz.net.request;

public class UserLogoutRequest extends BaseRequestData {
}
