package org.jalsanor.Statistics.PermutationTests;

import java.math.BigInteger;

public class NumCombinations {

/*
    calculates number of possible combinations
@param int n
total number of observations
@param int nGroups
number of groups
@param int[] ng
group sizes
 */
    public BigInteger nCombxx(int n, int nGroups, int[] ng) {
        BigInteger num = BigInteger.ONE;
        // factorial of the total number of observations
        for (int i = 1; i <= n; ++ i)
            {
                num = num.multiply(new BigInteger(Integer.toString(i)));
            }
        // dividing by the factorial of the group sizes
        for (int i = 0; i < nGroups; ++i) {
            for (int j = 1; j <= ng[i]; ++j) {
                // divide truncates, so the result is exact only when group sizes sum to at most n;
                // e.g. n=4, ng={2,2} gives 24/2/2=6.
                num = num.divide(new BigInteger(Integer.toString(j)));
            }
        }
    return num;
    }
}
