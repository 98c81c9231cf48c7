package app.share;

public interface Marker {
}
