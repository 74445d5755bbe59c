package codec;

public final class Stepper {
    private static int[] table;
    public final void advance() {
        if (cursor != 0 && !paused) {
            if (ready) {  
                offset += cursor / table[10];
                if(offset < 0)
                {
                    offset = table[2];
                }
                else if(offset > limit)
                {
                    offset = limit;
                }
                else
                {
                    // Only an in-range offset is copied at once; a clamped offset is reached
                    // through the catch-up below.
                    delta = offset;
                }
            } else {
                score += cursor / table[10];
                if(score < 0)
                {
                    score = table[2];
                }
                else if(score > 0)
                {
                    score = table[2];
                }
                else
                {
                    tail = score;
                }
            }
            
            cursor = cursor * table[11] / table[8];

            if(cursor < table[10] && cursor > table[12])
            {
                cursor = table[2];
            }

        }

        // Accumulate the gap as a shifted remainder and move tail by its whole part.
        if (tail != score && !paused) {
            // Shift binds looser than subtraction, so the whole difference is shifted, not just
            // tail.
            carry = score - tail << table[6];
            sum += carry;
            tail += sum >> table[13];
            // Only the remainder left after the shift is kept, so fractional progress carries into
            // the next call.
            sum &= table[14];
        }

        // Same catch-up for delta toward offset.
        if (delta != offset && !paused) {
            stage = offset - delta << table[6];
            mix += stage;
            delta += mix >> table[13];
            mix &= table[14];
        }
    }
}
