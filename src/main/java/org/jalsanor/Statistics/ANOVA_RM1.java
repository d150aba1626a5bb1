/*
 * Runs a one-factor repeated-measures ANOVA on columns the user picks in a dialog and writes
 * formatted tables to an Output buffer. computeRM1 collects the columns and applies listwise
 * deletion, so each kept row is one complete subject. It then splits the total sum of squares into
 * treatment, subject and error parts and derives F, p and effect sizes. A Mauchly object built
 * from the same deleted data supplies the sphericity test and the corrected degrees of freedom for
 * the Greenhouse-Geisser, Huynh-Feldt and lower-bound rows. Each optional section is gated by a
 * dialog flag and is written in a fixed order, advancing one shared row counter.
 */
package org.jalsanor.Statistics;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.jalsanor.Base.DataOps.DataManager;
import org.jalsanor.Base.MyDialogs;
import org.jalsanor.Base.Output;
import org.jalsanor.Dialogs.MultVar_Dialog;
import org.jalsanor.ProbabilityDistributions.F;
import org.jalsanor.ProbabilityDistributions.T;
import org.jalsanor.Statistics.Plots.BoxPlots;

/**
 * Declares no fields, so each call to computeRM1 works only on its own locals and the objects
 * passed in.
 */
public class ANOVA_RM1 {

  /**
   * Returns false only when the dialog is not completed; otherwise it writes the report and
   * returns true. The dataset is used only to build the dialog.
   */
  public boolean computeRM1(DataManager dataset, Output result) {
    boolean success = false;
    int[] n;
    int maxN;

    // Collect the data and options from the user:
    MultVar_Dialog dialog = new MultVar_Dialog();

    // The dialog is built from the dataset before it is shown; every later dialog call reads the
    // user's choices from it.
    dialog.createDialog(dataset);
    dialog.showRM1Diag();

    // Was the dialog completed?
    if (!dialog.runTheAnalysis()) {
      return success;
    }

    // Copy data to a local variable, correcting for missing values
    ArrayList[] in = dialog.getData();
    ArrayList varLabels = dialog.getVarLabels();
    // Columns can differ in length, so maxN is the longest one; rows past the end of a shorter
    // column are treated as missing below.
    int k = in.length;
    n = new int[k];
    maxN = 0;
    for (int i = 0; i < k; i++) {
      n[i] = in[i].size();
      if (n[i] > maxN) {
        maxN = n[i];
      }
    }

    /* A repeated-measures analysis can only contain n observations
     * from each treatment/variable, and therefore n observations
     * from each level of the subject/participant factor.
     */

    // List deletion:
    ArrayList dat[] = new ArrayList[k];

    // Initialize the dat Arrays:
    for (int j = 0; j < k; j++) {
      // After deletion, index i in every dat column refers to the same subject, and all columns
      // have equal length.
      dat[j] = new ArrayList<String>();
    }

    // Process by observation:
    boolean missingData = false;
    int nAnalyzableFactors = 1;
    int nAnalyzableSubjects = 0;
    int nAnalyzableData = 0;
    for (int i = 0; i < maxN; i++) {

      // Check for missing data
      boolean missingOne = false;
      for (int j = 0; j < k; j++) {
        // A row is dropped if any column is too short to reach it or holds an invalid value. For
        // example, with column lengths 5 and 4, row index 4 is dropped.
        if (i < n[j]) {
          if (!UniStat.isValid((String) in[j].get(i))) {
            missingOne = true;
          }
        } else {
          missingOne = true;
        }
      }

      // List deletion:
      if (!missingOne) { // if no missing data...
        // ...copy all the data in the oberservation
        for (int j = 0; j < k; j++) {

          dat[j].add((String) in[j].get(i));   // add string by string

          // Counts every kept value, so it ends as k times the subject count; for example, 3
          // columns and 10 subjects give 30.
          nAnalyzableData++;
        }
        nAnalyzableSubjects++;
      } else {
        missingData = true;
      }
    }

    // Warn the user about missing data:
    if (missingData) {
      MyDialogs.Msg(JOptionPane.INFORMATION_MESSAGE, "Missing Data", "This procedure has detected missing data.\nWhenever there are missing data, this procedure will drop\nthe data for the entire observation (i.e., listwise deletion).");
    }

    // These hold the grand total, the grand sum of squares, and the column term, which is the sum
    // over columns of the column total squared divided by its count.
    double curSum = 0;
    double curSS = 0;
    double curColTerm = 0;

    // Factor A:
    for (int j = 0; j < k; j++) {
      curSum = curSum + UniStat.Sum(dat[j]); // sum up all of the sums
      curSS = curSS + UniStat.SumX2(dat[j]); // sum up all of the Sum Squares
      // Example: column totals 12 and 18 over 4 valid values each add 36 + 81 = 117 to the column
      // term.
      curColTerm = curColTerm + ((Math.pow(UniStat.Sum(dat[j]), 2) / UniStat.validN(dat[j])));
    }

    // Subjects:
    double curRowTerm = 0;
    // Kept so the supplemental section can list each subject's row sum.
    double subjectRowSum[] = new double[nAnalyzableSubjects];

    for (int i = 0; i < nAnalyzableSubjects; i++) {
      subjectRowSum[i] = 0.0;
      for (int j = 0; j < k; j++) {
        // Each row sum is squared and divided by k. For example, subject values 2, 4 and 6 sum to
        // 12 and add 144 / 3 = 48 to the row term.
        subjectRowSum[i] = subjectRowSum[i] + UniStat.getDouble((String) dat[j].get(i));
      }
      // Row Total / K
      curRowTerm = curRowTerm + ((Math.pow(subjectRowSum[i], 2)) / k);
    }

    // SS:
    double SSTotal = curSS - ((Math.pow(curSum, 2)) / nAnalyzableData);
    // Every SS subtracts the same correction term, (grand total)² / N; for example, a grand total
    // of 30 over 12 values gives 75. SSError is the residual left after removing treatment and
    // subject variation from the total.
    double SSfactorA = curColTerm - ((Math.pow(curSum, 2)) / nAnalyzableData);
    double SSSubjGrandMean = curRowTerm - ((Math.pow(curSum, 2)) / nAnalyzableData);
    double SSError = SSTotal - SSfactorA - SSSubjGrandMean;

    // DF:
    int dfTotal = nAnalyzableData - 1;
    int dfFactorA = k - 1;
    int dfFactorSubjGrandMean = nAnalyzableSubjects - 1;
    // Because N equals k times the subject count, this works out to (k - 1)(subjects - 1). For
    // example, k = 3 and 10 subjects give 29 - 2 - 9 = 18.
    int dfError = dfTotal - dfFactorA - dfFactorSubjGrandMean;

    // MS:
    double msFactorA = SSfactorA / dfFactorA;
    double msFactorSubj = SSSubjGrandMean / dfFactorSubjGrandMean;
    double msError = SSError / dfError;

    // Compute some statistics:
    double fOb;
    double pOb;
    double etaSquared = 0;
    double partialEtaSquared = 0;
    double omegaSquared = 0;
    double partialOmegaSquared = 0;

    // F test of the treatment effect:
    F fDist = new F(dfFactorA, dfError);
    // An error MS of zero makes F undefined. The -PI sentinel is tested by every output branch,
    // which then prints placeholders, and all effect sizes stay at 0.
    if (msError == 0) {
      // -PI marks an F that cannot be computed
      fOb = -Math.PI;
      pOb = 1;
    } else {
      fOb = msFactorA / msError;
      pOb = fDist.getRightArea(dfFactorA, dfError, fOb);

      // Compute Eta Squared:
      etaSquared = SSfactorA / SSTotal;

      // Compute Partial Eta Squared:
      partialEtaSquared = SSfactorA / (SSfactorA + SSError);

      // Compute Partial Omega Squared:
      partialOmegaSquared = (dfFactorA * (fOb - 1)) / ((dfFactorA * (fOb - 1)) + nAnalyzableData);

      // Compute Omega Squared:
      double oFixed;
      // Omega squared divides the fixed treatment variance estimate by a total that adds the error
      // MS and the subject variance share, (msFactorSubj - msError) / k.
      oFixed = ((double) dfFactorA / nAnalyzableData) * (msFactorA - msError);
      double oErrorFixed;
      oErrorFixed = (msError + (msFactorSubj - msError) / k + ((double) dfFactorA / nAnalyzableData) * (msFactorA - msError));
      omegaSquared = oFixed / oErrorFixed;
    }

    // Zero out effect sizes if F is 0
    if (fOb == 0) {
      etaSquared = 0;
      omegaSquared = 0;
      partialEtaSquared = 0;
      partialOmegaSquared = 0;
      pOb = 1;
    }

    // Evaluate Sphericity:
    Mauchly mauch = new Mauchly(dat);

    // Output the results:
    result.initOutput();
    // row counts text lines in the current buffer, and col sets the indent; both advance as each
    // section is inserted.
    int row = 0;
    int col = 3;
    String fmt;
    String stats;
    String fmtInt = "%10d";
    String fmtDbl = "%10.4f";
    String fmtMS = "%10.4f";
    String fmtF = "%9.4f";
    String fmtP = "%9.4f";
    String fmtSS = "%12.4f";

    // Starts a new page when fewer than 50 lines remain, so the report is less likely to split.
    if (result.linesFree() < 50) {
      result.addBreak();
    }
    result.centerText(1, "One-Factor ANOVA for a Repeated-Measures Design");
    result.printDescriptiveStats(3, dat, varLabels, null, false);
    // Resumes after the descriptive statistics block that printDescriptiveStats wrote.
    row = result.getRowsUsed();
    // Totals above one million drop to two decimals so the value still fits the 12-character
    // column.
    if (SSTotal > 1000000) {
      fmtSS = "%12.2f";
    }
    // Sphericity
    if (dialog.showSphericity()) {
      result.insertText(row++, col - 2, "Mauchly's Test of Sphericity:");
      row++;
      result.insertText(row++, col, "    W      Chi-Squared      df         p");
      result.drawHLine(row, col, col + 40);
      row++;
      // Prints Mauchly's W with its chi-square approximation, degrees of freedom and p value.
      stats = String.format("%7.4f %12.4f %9.0f %10.4f", mauch.getW(), mauch.getChi(), mauch.getDf(), mauch.getP());
      result.insertText(row++, col, stats);
      row++;
      result.insertText(row++, col - 2, "Epsilon (Adjustment for Sphericity):");
      row++;
      result.insertText(row++, col, "Greenhouse-Geisser  Huynh-Feidt  Lower-Bound");
      result.drawHLine(row, col, col + 43);
      row++;
      stats = String.format("%12.4f %15.4f %12.4f", mauch.get_GG_Corr(), mauch.get_HF_Corr(), mauch.get_LB_Corr());
      result.insertText(row++, col, stats);
      row++;
      result.insertText(row++, col - 2, "ANOVA Source Table:");
      row++;
      result.insertText(row++, col, "Source                      SS          df      MS        F       p");
      result.drawHLine(row++, col, col + 69);

      // The between-subjects row shows only SS and df, because no F test is formed for subjects.
      stats = String.format("Between Subjects:   " + fmtSS + fmtInt, SSSubjGrandMean, dfFactorSubjGrandMean);
      result.insertText(row++, col, stats);
      row++;

      // sphericity assumed
      result.insertText(row++, col, "Treatment:");
      // This three-way choice repeats for every treatment row: the sentinel prints placeholders
      // for both F and p, a zero F prints F with a placeholder p, and otherwise both are printed.
      if (fOb == -Math.PI) {
        fmt = "Sphericity Assumed" + fmtSS + fmtInt + fmtMS + "%10s%8s";
        stats = String.format(fmt, SSfactorA, dfFactorA, msFactorA, "*.****", "*.****");
      } else if (fOb == 0) {
        fmt = "Sphericity Assumed" + fmtSS + fmtInt + fmtMS + fmtF + "%8s";
        stats = String.format(fmt, SSfactorA, dfFactorA, msFactorA, fOb, "*.****");
      } else {
        fmt = "Sphericity Assumed" + fmtSS + fmtInt + fmtMS + fmtF + fmtP;
        stats = String.format(fmt, SSfactorA, dfFactorA, msFactorA, fOb, pOb);
      }
      result.insertText(row++, col + 2, stats);

      // GG Corr
      double df_num_GG = mauch.getDf_Num_GG();
      double ms_factor_GG = SSfactorA / df_num_GG;
      double df_den_GG = mauch.getDf_Den_GG();
      double ms_error_GG = SSError / df_den_GG;
      double f_GG = ms_factor_GG / ms_error_GG;
      double p_GG = fDist.getRightArea(df_num_GG, df_den_GG, f_GG);

      //HF Corr
      double df_num_HF = mauch.getDf_Num_HF();
      double ms_factor_HF = SSfactorA / df_num_HF;
      double df_den_HF = mauch.getDf_Den_HF();
      double ms_error_HF = SSError / df_den_HF;
      double f_HF = ms_factor_HF / ms_error_HF;
      double p_HF = fDist.getRightArea(df_num_HF, df_den_HF, f_HF);

      //LB Corr
      double df_num_LB = mauch.getDf_Num_LB();
      double ms_factor_LB = SSfactorA / df_num_LB;
      double df_den_LB = mauch.getDf_Den_LB();
      double ms_error_LB = SSError / df_den_LB;
      double f_LB = ms_factor_LB / ms_error_LB;
      double p_LB = fDist.getRightArea(df_num_LB, df_den_LB, f_LB);

      if (fOb == -Math.PI) {
        fmt = "Greenhouse-Geisser" + fmtSS + fmtDbl + fmtMS + "%10s%8s";
        stats = String.format(fmt, SSfactorA, df_num_GG, ms_factor_GG, "*.****", "*.****");

      } else if (fOb == 0) {
        fmt = "Greenhouse-Geisser" + fmtSS + fmtDbl + fmtMS + fmtF + "%8s";
        stats = String.format(fmt, SSfactorA, df_num_GG, ms_factor_GG, f_GG, "*.****");
      } else {
        fmt = "Greenhouse-Geisser" + fmtSS + fmtDbl + fmtMS + fmtF + fmtP;
        stats = String.format(fmt, SSfactorA, df_num_GG, ms_factor_GG, f_GG, p_GG);
      }
      result.insertText(row++, col + 2, stats);
      // Huynh-Feldt and lower-bound rows use the same placeholder rules as above. The decision is
      // based on the uncorrected fOb, not on the corrected F.
      if (fOb == -Math.PI) {
        fmt = "Huynh-Feldt       " + fmtSS + fmtDbl + fmtMS + "%10s%8s";
        stats = String.format(fmt, SSfactorA, df_num_HF, ms_factor_HF, "*.****", "*.****");
      } else if (fOb == 0) {
        fmt = "Huynh-Feldt       " + fmtSS + fmtDbl + fmtMS + fmtF + "%8s";
        stats = String.format(fmt, SSfactorA, df_num_HF, ms_factor_HF, f_HF, "*.****");
      } else {
        fmt = "Huynh-Feldt       " + fmtSS + fmtDbl + fmtMS + fmtF + fmtP;
        stats = String.format(fmt, SSfactorA, df_num_HF, ms_factor_HF, f_HF, p_HF);
      }
      result.insertText(row++, col + 2, stats);
      if (fOb == -Math.PI) {
        fmt = "Lower-Bounds      " + fmtSS + fmtDbl + fmtMS + "%10s%8s";
        stats = String.format(fmt, SSfactorA, df_num_LB, ms_factor_LB, "*.****", "*.****");
      } else if (fOb == 0) {
        fmt = "Lower-Bounds      " + fmtSS + fmtDbl + fmtMS + fmtF + "%8s";
        stats = String.format(fmt, SSfactorA, df_num_LB, ms_factor_LB, f_LB, "*.****");
      } else {
        fmt = "Lower-Bounds      " + fmtSS + fmtDbl + fmtMS + fmtF + fmtP;
        stats = String.format(fmt, SSfactorA, df_num_LB, ms_factor_LB, f_LB, p_LB);
      }
      result.insertText(row++, col + 2, stats);
      row++;
      result.insertText(row++, col, "Error / Residual:");
      // Each error row pairs the same SSError with the denominator df of the matching correction.
      stats = String.format("Sphericity Assumed" + fmtSS + fmtInt + fmtMS, SSError, dfError, msError);
      result.insertText(row++, col + 2, stats);
      stats = String.format("Greenhouse-Geisser" + fmtSS + fmtDbl + fmtMS, SSError, df_den_GG, ms_error_GG);
      result.insertText(row++, col + 2, stats);
      stats = String.format("Huynh-Feldt       " + fmtSS + fmtDbl + fmtMS, SSError, df_den_HF, ms_error_HF);
      result.insertText(row++, col + 2, stats);
      stats = String.format("Lower-Bounds      " + fmtSS + fmtDbl + fmtMS, SSError, df_den_LB, ms_error_LB);
      result.insertText(row++, col + 2, stats);
      result.drawHLine(row++, col, col + 41);
      stats = String.format("Total:              " + fmtSS + fmtInt, SSTotal, dfTotal);
      result.insertText(row++, col, stats);

      row++;
      // msg for sphericity
      if (mauch.getP() < 0.05) {
        result.insertText(row++, col + 2, "Mauchly's test of sphericity indicates that these data violate");
        result.insertText(row++, col + 2, "the sphericity assumption (p < .05).");
        row++;
      }
      // sphericity details not requested
    } else {
      // A compact layout without corrected rows, used when sphericity details are not requested.
      result.insertText(row++, col - 2, "ANOVA Source Table (Assumes Sphericity):");
      row++;
      result.insertText(row++, col, "Source           SS       df       MS       F        p");
      result.drawHLine(row++, col, col + 57);

      if (fOb == -Math.PI) // F could not be computed
      {
        fmt = "Treatment " + fmtSS + " %5d %10.4f %8s %8s";
        stats = String.format(fmt, SSfactorA, dfFactorA, msFactorA, "*.****", "*.****");
      } else if (fOb == 0) {
        fmt = "Treatment " + fmtSS + " %5d %10.4f %8.4f %8s";
        stats = String.format(fmt, SSfactorA, dfFactorA, msFactorA, fOb, "*.****");
      } else {
        fmt = "Treatment " + fmtSS + " %5d %10.4f %8.4f %8.4f";
        stats = String.format(fmt, SSfactorA, dfFactorA, msFactorA, fOb, pOb);
      }
      result.insertText(row++, col, stats);
      fmt = "Subject   " + fmtSS + " %5d";
      stats = String.format(fmt, SSSubjGrandMean, dfFactorSubjGrandMean);
      result.insertText(row++, col, stats);
      fmt = "Error     " + fmtSS + " %5d %10.4f";
      stats = String.format(fmt, SSError, dfError, msError);
      result.insertText(row++, col, stats);
      result.drawHLine(row++, col, col + 41);
      fmt = "Total     " + fmtSS + " %5d";
      stats = String.format(fmt, SSTotal, dfTotal);
      result.insertText(row++, col, stats);
      row++;
      // msg for sphericity
      if (mauch.getP() < 0.05) {
        result.insertText(row++, col + 2, "Mauchly's test of sphericity indicates that these data violate");
        result.insertText(row++, col + 2, "the sphericity assumption (p < .05).");
        row++;
      }
    }
    // ES
    if (dialog.showES()) {
      result.insertText(row++, col - 2, "Effect Size:");
      row++;
      result.insertText(row++, col, "                    Overall  Partial");
      result.insertText(row++, col, "                    ----------------");
      stats = String.format("Eta Squared (r\u00b2) :%8.4f %8.4f", etaSquared, partialEtaSquared);
      result.insertText(row++, col, stats);
      stats = String.format("Omega Squared    :%8.4f %8.4f", omegaSquared, partialOmegaSquared);
      result.insertText(row++, col, stats);
      row++;
    }

// Bonferroni-corrected t-ratios of planned comparisons
    if (dialog.showPostHoc() && k > 2) {
      col = 1;

      // Setup arrays to hold statistics:
      double[][] meanDifference = new double[k][k];
      double[][] standardError = new double[k][k];
      double[][] bfTValue = new double[k][k];
      double[][] pOfBFTValue = new double[k][k];

      // Setup some temporary and local variables:
      int nc = 0; // number of comparisons

      // Compute the number of comparisons, and initialize all of the arrays:
      for (int i = 0; i < (k - 1); i++) {
        for (int i2 = (i + 1); i2 < k; i2++) {
          meanDifference[i][i2] = 0;
          standardError[i][i2] = 0;
          bfTValue[i][i2] = 0;
          pOfBFTValue[i][i2] = 0;
          nc++;
        }
      }

      // Compute all of the mean comparisons:
      BiVarStats computeAStats = new BiVarStats();
      // This two-slot array is reused for every pair, so each computeBivar call sees only columns
      // i and j.
      ArrayList[] tempData = new ArrayList[2];
      for (int i = 0; i < (k - 1); i++) {
        for (int j = (i + 1); j < k; j++) {
          // Setup the data:
          // Both arrays hold listwise-deleted columns of equal length, so the dependent (paired) t
          // pairs the values by subject.
          tempData[0] = dat[i];
          tempData[1] = dat[j];

          // Compute the test:
          computeAStats.computeBivar(tempData);

          // Collect the data:
          meanDifference[i][j] = computeAStats.getAvgDiff();
          standardError[i][j] = computeAStats.getSEDiff();
          bfTValue[i][j] = computeAStats.getDependentT();

          // Compute the probability:
          double fdf = tempData[0].size() - 1;
          T tDist = new T(fdf);
          // The T.cumulative value at |t| is doubled and multiplied by nc, then capped at 1 below.
          // For example, 0.01 with 3 comparisons gives 0.06.
          pOfBFTValue[i][j] = (tDist.cumulative(Math.abs(bfTValue[i][j]), fdf, false, false)) * nc * 2;

          if (pOfBFTValue[i][j] > 1) {
            pOfBFTValue[i][j] = 1;
          }
        }
      }

      result.insertText(row++, col, "Bonferroni Multiple-Comparison Procedure:");
      row++;
      col += 2;
      result.insertText(row++, col, "    #1         #2        M Diff     SE       T       p");
      result.insertText(row++, col, "--------------------------------------------------------");
      for (int i = 0; i < (k - 1); i++) {
        for (int j = (i + 1); j < k; j++) {
          // Labels are centered to 10 characters to line up with the %10s fields.
          String lbl1 = result.centerLabel((String) varLabels.get(i), 10);
          String lbl2 = result.centerLabel((String) varLabels.get(j), 10);
          fmt = "%10s %10s  %8.3f  %7.3f  %6.3f  %6.3f";
          String line = String.format(fmt, lbl1, lbl2, meanDifference[i][j], standardError[i][j], bfTValue[i][j], pOfBFTValue[i][j]);
          result.insertText(row++, col, line);
        }
      }
      result.insertText(row++, col, "--------------------------------------------------------");
      result.insertText(row++, col, "Note: the p value for each pairwise comparison has been");
      String line = "      adjusted for making " + nc + " comparisons.";
      result.insertText(row++, col, line);
      row++;
    }

    // Critical values
    if (dialog.showCrit()) {
      // Flushes everything written so far and starts a fresh buffer at row 0, so the critical
      // values and any supplemental output form a separate block.
      result.outputBuffer();
      result.initOutput();
      // Gives the F value whose right-tail area is 0.05 under the uncorrected (sphericity-assumed)
      // degrees of freedom.
      double fCV05 = fDist.getInvRightArea(dfFactorA, dfError, 0.05);
      double fCV01 = fDist.getInvRightArea(dfFactorA, dfError, 0.01);
      row = 0;
      col = 3;
      result.insertText(row++, col - 2, "Critical/Tabled Values of F (compare to the obtained F):");

      row++;
      String crit = String.format("Degrees of Freedom = %1d,%1d", dfFactorA, dfError);
      result.insertText(row++, col, crit);
      row++;
      crit = String.format("F(α = .05) = %1.4f", fCV05);
      result.insertText(row++, col, crit);
      crit = String.format("F(α = .01) = %1.4f", fCV01);
      result.insertText(row++, col, crit);
      row++;
      result.insertText(row++, col, "Note: these critical values assume sphericity.");
      row++;

    }

// supplemental statistics
    if (dialog.showSupp()) {
      result.printSuppStats(row, dat, varLabels, null);
      // Resumes one line below the rows used by printSuppStats.
      row = result.getRowsUsed() + 1;
      result.insertText(row++, col, "Observation     Row Sum");
      result.insertText(row++, col, "-----------------------");
      for (int i = 0; i < nAnalyzableSubjects; i++) {
        // Observations are numbered 1 to the number of kept subjects, so after deletion these
        // numbers need not match the original rows.
        String sumstats = String.format("%6d %16.4f", i + 1, subjectRowSum[i]);
        result.insertText(row++, col, sumstats);
      }
      result.insertText(row++, col, "-----------------------");
      row++;
    }

    // Draws a closing rule below the last used row, then flushes the buffer.
    result.drawHLine(result.getRowsUsed() + 1, 0, 79);
    result.outputBuffer();

    if (dialog.showPlot()) {
      BoxPlots p = new BoxPlots();
      // The plot receives the sphericity-assumed error MS and df.
      p.showGroupPlot(dat, varLabels, "Dependent Var", msError, dfError, true);
    }

    // Returns true whenever the dialog was completed, even if data were dropped or F could not be
    // computed.
    return true;
  }
}
