package listener;

/**
 * Told when the industry chosen for the work lists has changed, so the list can reload.
 */
public interface OnWorkIndustryListener {
    void OnWorkIndustry();
}
