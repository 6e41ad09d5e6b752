package items;

/**
 * An item that an handlers.ItemHandler takes.
 */
public interface HandledItem {
}
