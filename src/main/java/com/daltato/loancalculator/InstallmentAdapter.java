/*
 * Feeds a list of Installment records into a RecyclerView, one row per record. onCreateViewHolder
 * inflates layout_installment for each new row and wraps it in MyViewHolder, which looks up the
 * five TextViews once. onBindViewHolder then copies the record at the row's position into those
 * cached views. getItemCount reports the list size, so the RecyclerView knows how many positions
 * exist.
 */
package com.daltato.loancalculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class InstallmentAdapter extends RecyclerView.Adapter<InstallmentAdapter.MyViewHolder> {

    private Context applicationContext;
    /**
     * Held by reference rather than copied, so later edits the caller makes to this list are what
     * the adapter binds.
     */
    private ArrayList<Installment> mProductList;

    public InstallmentAdapter(Context applicationContext, ArrayList<Installment> mProductList) {
        this.applicationContext = applicationContext;
        this.mProductList = mProductList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView month, principleInstallment, monthInterest, monthInstallment, monthPrinciple;

        private MyViewHolder(View view) {
            super(view);
            month = view.findViewById(R.id.month);
            principleInstallment = view.findViewById(R.id.principle_installment);
            monthInterest = view.findViewById(R.id.month_interest);
            monthInstallment = view.findViewById(R.id.month_installment);
            monthPrinciple = view.findViewById(R.id.month_principle);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_installment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position runs from 0 to getItemCount() - 1, so it indexes the list directly.
        Installment installment = mProductList.get(position);

        holder.month.setText(installment.getMonth());
        holder.principleInstallment.setText(installment.getMonthCapital());
        holder.monthInterest.setText(installment.getMonthInterest());
        holder.monthInstallment.setText(installment.getEmi());
        holder.monthPrinciple.setText(installment.getPrinciple());

    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }
}
