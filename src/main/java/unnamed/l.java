package unnamed;

/**
 * An application that a start handler starts.
 */
public interface l
{
	public void startPoint();
}
