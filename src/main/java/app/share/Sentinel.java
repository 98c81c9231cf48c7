package app.share;

public interface Sentinel {
}
