/*
 * Subclasses the AndroidX FileProvider without adding behaviour, giving the app its own provider
 * class for serving file content URIs.
 */
package cn.mivavio.zfz.provider;

import androidx.core.content.FileProvider;

public class YKKDFileProvider extends FileProvider {

}
