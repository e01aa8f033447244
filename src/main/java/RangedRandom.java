/*
 * Draws 7-bit random values, 0 to 127, until one lies between min and max inclusive.
 */
import java.util.Random;

public final class RangedRandom extends Random
{
	public final int nextInRange (int min, int max)
    {
        int n = super.next (7);
		while (n < min || n > max)
		{
			n = super.next (7);
		}
		return n;
    }
}
