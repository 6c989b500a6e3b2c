package zallavo.IDAC.struct;

/**
 * Costanti comuni delle finestre dell'applicazione.
 */
public interface AppConstants {
}
