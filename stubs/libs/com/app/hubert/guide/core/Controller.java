// Replacement of NewbieGuide's Controller (com.app.hubert:NewbieGuide), not served by any registry: the guide
// that a RelativeGuide's layout belongs to, handed to onLayoutInflated. No screen of the app shows a guide, so
// nothing here is called beyond the type.
package com.app.hubert.guide.core;

public class Controller {
}
